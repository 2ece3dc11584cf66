/*
 * Runs a two-page swipe intro that can only be left once fine-location permission is held.
 * onCreate resets the stored policy agreement to false and marks the guide as shown. Both ways out
 * clear that guide flag and finish: the sign-in button on the second page, or a further swipe
 * after the pager has rested on that page. checkBlePermission is the single gate. It returns true
 * when the permission is already granted; otherwise it asks for it with request code 12, and
 * onRequestPermissionsResult caches the answer in mPermission so later exits skip the check.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.adapter.IntroPageAdapter;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.httpservice.HttpConnection;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class Intro_Page extends Activity{
    private List<View> viewList;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private Button mSignIn;
    private TextView mNotify;
    /**
     * Cached grant result, set by checkBlePermission or onRequestPermissionsResult and read before
     * either exit path calls checkBlePermission again.
     */
    private boolean mPermission=false;//权限申请
    /**
     * True until the pager first comes to rest on the second page; that first rest only clears it,
     * and the next rest callback on the same page performs the exit. It is set back to true on
     * returning to the first page, or when a missing permission blocks the exit.
     */
    private boolean once=true;
    private HttpConnection mHttpConnection;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.intro_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mSharedPreferenceUtil = new SharedPreferenceUtil(this.getApplicationContext());
        mSignIn = (Button)findViewById(R.id.sign_in);
        // Stays hidden until onPageSelected reports the second page.
        mSignIn.setVisibility(View.INVISIBLE);
        mHttpConnection = new HttpConnection(this.getApplicationContext());
        mNotify = (TextView)findViewById(R.id.intro_notify);
        // Both flags are rewritten each time this screen is created, so opening the intro always
        // restarts the policy and guide state.
        mSharedPreferenceUtil.setAgreePolicy(false);
        mSharedPreferenceUtil.setShowGuidePage(true);
        mSignIn.setOnClickListener(view -> {
            // The cached flag short-circuits the check; without it checkBlePermission may show the
            // system prompt and return false, which leaves the user here to tap again after
            // granting.
            if (mPermission || checkBlePermission()) {
                mSharedPreferenceUtil.setShowGuidePage(false);
                Intro_Page.this.finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
            }
        });
        viewList = new ArrayList<>();
        this.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!mHttpConnection.networkIsConnected()) {
            mNotify.setText(this.getResources().getString(R.string.no_network));
        }
        TCAgent.onPageStart(this, "引导页1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "引导页2");
    }
    /**
     * Left empty so the back key cannot close the intro.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Raises the permission prompt as soon as the screen becomes visible; the return value is
        // ignored and the answer arrives in onRequestPermissionsResult.
        checkBlePermission();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String permissions[],
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 12 matches the request code used in checkBlePermission. Only the first result is read
        // because exactly one permission is requested, and an empty result array leaves
        // mPermission unchanged.
        if(requestCode==12){
            if (grantResults.length > 0) {
                if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    mPermission = true;
                } else{
                    mPermission = false;
                }
            }
        }
    }

    private void initView(){
        ViewPager mViewPager = (ViewPager) findViewById(R.id.intro_view_pager);
        CircleIndicator mIndication = (CircleIndicator)findViewById(R.id.intro_indicator);
        //手机分辨率
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int height = display.getHeight();
        // Posted so the position is applied after the button has been laid out; at a display
        // height of 1920 px the button's top sits at 1920*6/7 = 1645 px.
        mSignIn.post(new Runnable() {
            @Override
            public void run() {
                mSignIn.setY(height*6/7);
            }
        });
        LayoutInflater mInflater = getLayoutInflater();
        //设置从左往右滚动第一页的view
        View mFirstView = mInflater.from(Intro_Page.this).inflate(R.layout.intro_set_view, null);
        viewList.add(mFirstView);
        //设置从左往右滚动最后一页的view
        View mLastView = mInflater.from(Intro_Page.this).inflate(R.layout.intro_set_view, null);
        viewList.add(mLastView);

        IntroPageAdapter mPageAdapter = new IntroPageAdapter(this.getApplicationContext(),viewList);
        mViewPager.setAdapter(mPageAdapter);
        mIndication.setViewPager(mViewPager);
        // With two pages this keeps both alive, so neither is recreated while swiping.
        mViewPager.setOffscreenPageLimit(viewList.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback fires both while dragging and at rest; position 1 with a zero
                // pixel offset means the pager is resting on the last page.
                if(position==1 && positionOffsetPixels==0 ) {
                    if(once){
                        once=false;
                    } else {
                        if(!mPermission) {
                            once=true;
                            if (!checkBlePermission()) return;
                        }
                        mSharedPreferenceUtil.setShowGuidePage(false);
                        Intro_Page.this.finish();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                    }
                }

                if(position==0 && positionOffsetPixels==0) {
                    once = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    TCAgent.onPageStart(Intro_Page.this, "引导页1");
                    mSignIn.setVisibility(View.INVISIBLE);
                } else if(position==1){
                    mSignIn.setVisibility(View.VISIBLE);
                    TCAgent.onPageEnd(Intro_Page.this, "引导页1");
                    TCAgent.onPageStart(Intro_Page.this, "引导页2");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Requests fine location only when it is missing. If the permission is already granted it sets
     * mPermission and returns true; otherwise it starts the asynchronous request and returns
     * false, so a grant made during this call is never reflected in its return value.
     */
    private boolean checkBlePermission() {
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
                TCAgent.onEvent(this,"定位服务始终允许");

            } else {
                mPermission = true;
                TCAgent.onEvent(this,"定位服务不是始终允许");
                return true;
            }
        }
        if (!list.isEmpty() && list.size() > 0) {
            ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]),
                    12);
            return false;
        }
        return true;
    }
}
