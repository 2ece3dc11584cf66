/*
 * Shows a zoomable screenshot of the permission settings for one phone brand. initViews picks the
 * starting brand from Build.BRAND. Tapping the device name opens a DeviceListFragment dialog, and
 * each pick there replaces both the name and the image. Every opening of the screen adds one to a
 * stored view count.
 */
package com.talbeto.ecall.e_call.activity;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.baseResouse.BaseAbsActivity;
import com.talbeto.ecall.e_call.databinding.ActivityPermissionDetailBinding;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.fragment.DeviceListFragment;

public class PermissionDetailActivity extends BaseAbsActivity {
    ActivityPermissionDetailBinding mBinding;
    SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * Created once in initViews and reused for every tap on the device name.
     */
    DeviceListFragment deviceListFragment;

    SubsamplingScaleImageView msubView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // Fallback image when the brand matches none of the checks below; in that case the device
        // name keeps its layout text.
        ImageSource imageSource = ImageSource.resource(R.drawable.xiaomi);
        mSharedPreferenceUtil = new SharedPreferenceUtil(this);
        deviceListFragment = DeviceListFragment.newInstance();
        // Positions 0 to 6 select a brand image, and any other position keeps the huawei image.
        // msubView is only assigned further down in initViews, but this callback runs only after a
        // user tap.
        deviceListFragment.setOnDeviceChooseCallback((name, position) -> {
            mBinding.tvDeviceName.setText(name);
            ImageSource imageSource1 = ImageSource.resource(R.drawable.huawei);
            switch (position) {
                case 0:
                    imageSource1 = ImageSource.resource(R.drawable.huawei);
                    break;
                case 1:
                    imageSource1 = ImageSource.resource(R.drawable.vivo);
                    break;
                case 2:
                    imageSource1 = ImageSource.resource(R.drawable.oppo);
                    break;
                case 3:
                    imageSource1 = ImageSource.resource(R.drawable.xiaomi);
                    break;
                case 4:
                    imageSource1 = ImageSource.resource(R.drawable.meizu);
                    break;
                case 5:
                    imageSource1 = ImageSource.resource(R.drawable.samsung);
                    break;
                case 6:
                    imageSource1 = ImageSource.resource(R.drawable.lenovo);
                    break;
            }
            msubView.setImage(imageSource1);
        });
        mBinding.tvDeviceName.setOnClickListener(v -> deviceListFragment.show(getSupportFragmentManager(), "missile"));
            // Brands are compared in lowercase, so "Xiaomi" and "XIAOMI" both match; "honor"
            // shares the huawei image.
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                imageSource = ImageSource.resource(R.drawable.xiaomi);
                mBinding.tvDeviceName.setText("小米");
            } else if (Build.BRAND.toLowerCase().equals("lenovo")) {
                imageSource = ImageSource.resource(R.drawable.lenovo);
                mBinding.tvDeviceName.setText("联想");
            } else if (Build.BRAND.toLowerCase().equals("samsung")) {
                imageSource = ImageSource.resource(R.drawable.samsung);
                mBinding.tvDeviceName.setText("三星");
            } else if (Build.BRAND.toLowerCase().equals("huawei") || Build.BRAND.toLowerCase().equals("honor")) {
                imageSource = ImageSource.resource(R.drawable.huawei);
                mBinding.tvDeviceName.setText("华为");
            } else if (Build.BRAND.toLowerCase().equals("oppo")) {
                imageSource = ImageSource.resource(R.drawable.oppo);
                mBinding.tvDeviceName.setText("OPPO");
            } else if (Build.BRAND.toLowerCase().equals("vivo")) {
                imageSource = ImageSource.resource(R.drawable.vivo);
                mBinding.tvDeviceName.setText("VIVO");
            } else if (Build.BRAND.toLowerCase().equals("meizu")) {
                imageSource = ImageSource.resource(R.drawable.meizu);
                mBinding.tvDeviceName.setText("魅族");
            }
        msubView = (SubsamplingScaleImageView) findViewById(R.id.image_big);
        msubView.setImage(imageSource);
        // 保存查看次数
        mSharedPreferenceUtil.setPermissionShow(mSharedPreferenceUtil.getPermission()+1);
    }

    /**
     * Builds a res:/ URI from the value's string form: 42 gives "res:/42".
     */
    public static Uri getLocalResUri(Object res) {
        return Uri.parse("res:/" + res);
    }

    @Override
    public void initToolBar() {
        // Uses mBinding, so initViews must have run first.
        mBinding.toolbarGeneral.toolbarTitle.setText(getResources().getString(R.string.permission_setting));
        mBinding.toolbarGeneral.toolbar.setNavigationIcon(R.drawable.back);
        mBinding.toolbarGeneral.toolbar.setNavigationOnClickListener(v -> {
            this.finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_detail;
    }
}
