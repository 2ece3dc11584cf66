/*
 * Drives the home screen fragment: a pager with one FragmentElevator page per saved building, a
 * long-press control that toggles auto call for the shown building, a call button, a QR scan entry
 * and a first-run guide overlay. Building data comes from SharedPreferenceUtil and is reread on
 * resume and after a toggle. The pager, the host callback and the status styling index that data
 * by currentPosition or the stored page position, and onPageSelected sets both together. Commands
 * reach the BLE side as broadcasts on Parameters.broadcast_ble_control with a controlType extra,
 * and toggles are also announced on RxBus. onAttach must run before onCreateView, since initView
 * uses the host as a context and as owner of the focus listener.
 */
package com.talbeto.ecall.e_call.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jakewharton.rxbinding3.view.RxView;
import com.talbeto.ecall.e_call.Event.ChangeElevatorStatusEvent;
import com.talbeto.ecall.e_call.Event.ProgressChangeEvent;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.activity.Loading;
import com.talbeto.ecall.e_call.activity.PermissionDetailActivity;
import com.talbeto.ecall.e_call.activity.SystemSettingsVersion2;
import com.talbeto.ecall.e_call.databinding.FragmentMainPageBinding;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.httpservice.HttpConnection;
import com.talbeto.ecall.e_call.util.LogPrint;
import com.talbeto.ecall.e_call.util.SystemUtil;
import com.tendcloud.tenddata.TCAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentHomeActivity extends Fragment {
    /**
     * Request code passed with the scanner launch in processScanString; onActivityResult only
     * handles results carrying this code together with RESULT_OK.
     */
    private int REQUEST_CODE_SCAN = 0x009c;
    /**
     * Host activity, cast in onAttach(Activity); it receives the selected page's target floor and
     * index each time a page is chosen, and once at view creation.
     */
    public FragmentHomeFragmentListener listener;
    private HttpConnection mHttpConnection;
    /**
     * Same host, cast to HomeFragmentActivity; used as a Context for resources and drawables and
     * to register the focus listener that advances the guide.
     */
    private HomeFragmentActivity mContext;
    private HomeElevatorAdapater mHomePageAdapter;
    private AlphaAnimation mHideAnimation, mShowAnimation;
    private long mViewCreatedTime;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * Buildings read from SharedPreferenceUtil; every page, style choice and toggle indexes into
     * this list, which onResume replaces and upDataHomePageAdapter refills in place.
     */
    private List<ElevatorData> mBuildList;
    private List<View> viewList;
    /**
     * Index of the page the user last selected; starts at 0 and changes only in onPageSelected.
     */
    private int currentPosition = 0;
    /**
     * Gates the restyling branch of upDataHomePageAdapter; that branch clears it again, so the
     * branch runs once per true value.
     */
    private boolean reResume =false;
    FragmentMainPageBinding mainPageBinding;
    /**
     * mDisposable is replaced on each press-down that passes the status check; both the release
     * path and the full-bar path dispose it and zero the bar.
     */
    Disposable mDisposable, mBusDisposable;
    /**
     * Pages for the pager, rebuilt by reloadPageView from mBuildList so that index i matches
     * building i.
     */
    List<FragmentElevator> fragmentElevators;
    /**
     * Pulsing circle animation from startGuideSteps; kept as a field so firstGuideStep and the
     * focus listener can cancel it.
     */
    AnimatorSet animatorSet;

    /**
     * The support Fragment's onAttach(Context) forwards here when the host is an Activity, so both
     * overloads run. The host must implement FragmentHomeFragmentListener or the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (FragmentHomeFragmentListener) activity;
    }

    /**
     * The host must be a HomeFragmentActivity or the cast throws. This runs before onCreateView,
     * and initView depends on mContext.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (HomeFragmentActivity) context;
    }


    /**
     * Sets up the lists, preferences and HTTP helper before initView, because initView reads
     * mBuildList and mSharedPreferenceUtil and reloadPageView fills fragmentElevators. initView
     * also resets an out-of-range stored page to 0 first, so the host callback below reads a valid
     * building: with 3 buildings and a stored position of 5, the callback receives building 0.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        fragmentElevators = new ArrayList<>();
        mainPageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_page, container, false);
        mSharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        viewList = new ArrayList<>();
        mHttpConnection = new HttpConnection(getActivity());
        mViewCreatedTime = System.currentTimeMillis();
        initView();
        if(mBuildList.size() >0){
            // Tells the host the target floor of the stored page with flag 1 and start floor "1",
            // the same arguments onPageSelected sends later.
            listener.homeFragmentcallback(1, "1", mBuildList.get(mSharedPreferenceUtil.getHomePageViewPosition()).getUpfloor(), mSharedPreferenceUtil.getHomePageViewPosition());
        }
        // This subscription has its own field; mDisposable holds the press timer. onDestroy
        // releases both.
        mBusDisposable = RxBus.getDefault().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    // Any ChangeElevatorStatusEvent rebuilds the pages from mBuildList; other
                    // event types on the bus are ignored.
                    if (o instanceof ChangeElevatorStatusEvent) {
                        reloadPageView();
                    }

                }, e -> {
                    ThrowableExtension.printStackTrace(e);
                });
        return mainPageBinding.getRoot();
    }


    /**
     * Starts the first-run guide; onResume calls it when getPermission() returns 1. The guide is a
     * chain of overlays: the pulsing circle with the call hint, then the pocket hint, then the
     * add-floor hint, then the add-elevator hint, and the last tap opens PermissionDetailActivity.
     * A tap on the visible overlay, or the host's focus callback set in initView, moves the guide
     * one step along.
     */
    public void startGuideSteps(){
        mainPageBinding.ivCircle.setVisibility(View.VISIBLE);
        // Chinese system language picks the _cn artwork and any other language gets the _en
        // version; every guide image follows the same rule.
        if(SystemUtil.getSystemLanguage().equals("zh")){
            mainPageBinding.ivCallElevatorGuide.setBackground(getResources().getDrawable(R.drawable.click_automatically_cn));
        }else {
            mainPageBinding.ivCallElevatorGuide.setBackground(getResources().getDrawable(R.drawable.click_automatically_en));
        }
        mainPageBinding.ivCallElevatorGuide.setVisibility(View.VISIBLE);
        // Scales the circle from full size down to 20% and back within each 1200 ms cycle,
        // repeating until cancelled. X and Y play together in one AnimatorSet so the circle
        // shrinks evenly.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mainPageBinding.ivCircle, "scaleX", 1.0f ,0.2f ,1.0f);
        objectAnimator.setDuration(1200);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mainPageBinding.ivCircle, "scaleY", 1.0f ,0.2f ,1.0f);
        objectAnimator2.setDuration(1200);
        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimator2);
        animatorSet.start();

        // Tapping either the circle or the hint moves the guide to the pocket step.
        mainPageBinding.ivCircle.setOnClickListener(v -> {
            firstGuideStep(animatorSet);
        });

        mainPageBinding.ivCallElevatorGuide.setOnClickListener(v -> {
            firstGuideStep(animatorSet);
        });

        // The pocket step leads to the add-floor step.
        mainPageBinding.ivCallElevatorBackground.setOnClickListener(v -> {
            mainPageBinding.ivCallElevatorBackground.setVisibility(View.GONE);
            if(SystemUtil.getSystemLanguage().equals("zh")){
                mainPageBinding.ivAddMoreFloor.setBackground(getResources().getDrawable(R.drawable.add_more_floor_cn));
            }else {
                mainPageBinding.ivAddMoreFloor.setBackground(getResources().getDrawable(R.drawable.add_more_floor_en));
            }
            mainPageBinding.ivAddMoreFloor.setVisibility(View.VISIBLE);
        });

        // The add-floor step leads to the add-elevator step.
        mainPageBinding.ivAddMoreFloor.setOnClickListener(v -> {
            mainPageBinding.ivAddMoreFloor.setVisibility(View.GONE);
            if(SystemUtil.getSystemLanguage().equals("zh")){
                mainPageBinding.ivAddMoreElevator.setBackground(getResources().getDrawable(R.drawable.add_more_elevator_cn));
            }else {
                mainPageBinding.ivAddMoreElevator.setBackground(getResources().getDrawable(R.drawable.add_more_elevator_en));
            }
            mainPageBinding.ivAddMoreElevator.setVisibility(View.VISIBLE);
        });

        // Final step: hides the last hint and opens PermissionDetailActivity.
        mainPageBinding.ivAddMoreElevator.setOnClickListener(v -> {
            mainPageBinding.ivAddMoreElevator.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), PermissionDetailActivity.class));
        });

    }

    /**
     * Leaves the first guide step. It stops the pulse, hides the circle and the hint, and shows
     * the pocket hint in the current language. Callers pass the animatorSet field built in
     * startGuideSteps.
     */
    public void firstGuideStep(AnimatorSet animatorSet){
        animatorSet.cancel();
        mainPageBinding.ivCallElevatorGuide.setVisibility(View.GONE);
        mainPageBinding.ivCircle.setVisibility(View.GONE);
        mainPageBinding.ivCallElevatorBackground.setVisibility(View.VISIBLE);
        if(SystemUtil.getSystemLanguage().equals("zh")){
            mainPageBinding.ivCallElevatorBackground.setBackground(getResources().getDrawable(R.drawable.put_phone_pocket_cn));
        }else {
            mainPageBinding.ivCallElevatorBackground.setBackground(getResources().getDrawable(R.drawable.put_phone_pocket_en));
        }
    }

    /**
     * Broadcasts an SDK_DISABLE command on the BLE control action, with a controlDelay extra of 1;
     * startBLEScan sends the matching SDK_ENABLE command.
     */
    private void stopBLEScan() {
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_DISABLE);
        intent.putExtra("controlDelay", 1);
        getActivity().sendBroadcast(intent);
    }


    /**
     * Broadcasts an upLoadEventLog command on the same BLE control action, with no other extras.
     */
    private void upLoadEventLog() {
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.upLoadEventLog);
        getActivity().sendBroadcast(intent);
    }


    /**
     * Wires the controls that need both the view and the host: scan, settings, the notification
     * prompt and the long-press toggle. The touch handler on fragmentPageDisable feeds the
     * progress bar, and the bar's listener performs the toggle when the bar fills.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // processScanString checks the network and the camera and storage permissions before the
        // scanner opens.
        mainPageBinding.fragmentScanImg.setOnClickListener(view -> {
            processScanString();
        });

        mainPageBinding.fragmentSettingsImg.setOnClickListener(view -> {
            Intent settingsIntent = new Intent();
            settingsIntent.setClass(getActivity(), SystemSettingsVersion2.class);
            getActivity().startActivity(settingsIntent);
            // Settings opens SystemSettingsVersion2 with a slide-from-left transition.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        boolean isOpenNotification = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        // The prompt shows only while notifications are off and the preference has not recorded a
        // check; "go to setting" opens this app's details page. The check is recorded right after
        // the dialog is shown, whichever button is chosen later.
        if (!mSharedPreferenceUtil.getHasCheckedNotification() && !isOpenNotification) {
            new AlertDialog.Builder(getActivity()).setTitle(mContext.getResources().getString(R.string.open_notification))
                    .setNegativeButton(mContext.getResources().getString(R.string.no), (dialog, i) -> {
                        dialog.dismiss();

                    })
                    .setPositiveButton(mContext.getResources().getString(R.string.go_to_setting), (dialog, i) -> {
                        getAppDetailSettingIntent(getActivity());
                        dialog.dismiss();
                    }).show();
            mSharedPreferenceUtil.setHasCheckedSystemNotification(true);
        }
        // A full progress bar (long press) toggles auto call for the current building
        mainPageBinding.fragmentPageLoading.setOnProgressBarListener((int progress, int max) -> {
            // Only a full bar counts; partial progress from a short press does nothing here.
            if (progress == max) {
                // Stops the tick stream first so the bar does not climb past max, and zeroes the
                // bar for the next press.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mainPageBinding.fragmentPageLoading.setProgress(0);
                }
                // controlState starts as disable and becomes enable only when the current building
                // was not enabled, so the event below carries the new state.
                int controlState = Parameters.disable_auto_call;
                // Toggle: an enabled building is stored as disabled, restyled grey over the
                // gradient_2 backdrop and shown a notice; any other value is stored as enabled
                // over gradient_1. The preference is keyed by building id.
                if (mBuildList.get(currentPosition).getEnable_auto_call() == Parameters.enable_auto_call) {
                    mSharedPreferenceUtil.setControl(mBuildList.get(currentPosition).getBuildingId(), Parameters.disable_auto_call);
                    mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_white));
                    mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.disenable_elevator));
                    mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_2));
                    showNotification(mContext.getResources().getString(R.string.disable_ele_notify));
                    mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
                    TCAgent.onEvent(getActivity(), "长按停止呼梯功能");
                } else {
                    mSharedPreferenceUtil.setControl(mBuildList.get(currentPosition).getBuildingId(), Parameters.enable_auto_call);
                    mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_button));
                    mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.enable_elevator));
                    mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_1));
                    mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_white));
                    TCAgent.onEvent(getActivity(), "长按开启呼梯功能");
                    controlState = Parameters.enable_auto_call;
                }
                // After saving, this asks the BLE side to refresh its data list, rereads the
                // buildings from preferences, then announces the building id and new state on
                // RxBus.
                updateDatabaseServer();
                upDataHomePageAdapter();
                RxBus.getDefault().send(new ProgressChangeEvent(mBuildList.get(currentPosition).getBuildingId(), controlState));
            }
        });

        // Touches count only while the current page's building has request_status 1. Press-down
        // starts a tick every 10 ms, and each tick adds 1 to the bar, so a bar whose max were 100
        // would fill after about one second of holding. Lifting before then disposes the ticks and
        // clears the bar, so the toggle does not fire.
        mainPageBinding.fragmentPageDisable.setOnTouchListener((view, motionEvent) -> {
            if (currentPosition < mBuildList.size() && mBuildList.get(currentPosition).getRequest_status() == 1) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mainPageBinding.fragmentPageLoading.setProgress(0);
                    }

                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mDisposable = Observable.interval(0, 10, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong ->
                                            mainPageBinding.fragmentPageLoading.incrementProgressBy(1)
                                    , e -> {
                                        ThrowableExtension.printStackTrace(e);
                                    });

                }
            }
            // Returns true for every event, so this view consumes the whole touch sequence, even
            // when the status check fails.
            return true;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the press timer and the bus subscription.
        RxBus.getDefault().unSubscribe(mDisposable);
        RxBus.getDefault().unSubscribe(mBusDisposable);
    }

    /**
     * Opens this app's system details page in a new task. On API 9 and later it uses the
     * application details settings action with a package URI. On API 8 and earlier it targets the
     * settings app's InstalledAppDetails screen and passes the package name as an extra.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(intent);
    }

    /**
     * Rereads the buildings so changes made in other screens show up, then rebuilds the pages. The
     * indicator is hidden for zero or one building and visible for two or more. reloadPageView
     * installs a new adapter, which starts the pager at page 0, so the stored page position is
     * applied again afterwards. The guide starts when getPermission() returns 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        // Guarded because the list may have shrunk: with 2 buildings and currentPosition 3, the
        // jump is skipped.
        if (currentPosition < mBuildList.size()) {
            LogPrint.logPrintScreen("set the view position is:" + currentPosition);
            setCurrentViewPage(currentPosition);
        }
        if (mBuildList.size() <= 1) {
            mainPageBinding.fragmentIndicator.setVisibility(View.INVISIBLE);
        } else {
            mainPageBinding.fragmentIndicator.setVisibility(View.VISIBLE);
        }
        reloadPageView();
        setCurrentViewPage(mSharedPreferenceUtil.getHomePageViewPosition());
        if(mSharedPreferenceUtil.getPermission() == 1){
            startGuideSteps();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        LogPrint.logPrintScreen("on pause the current position is:" + currentPosition);
    }


    /**
     * Handles only the scanner's successful result. The scanned text from the codedContent extra
     * goes to Loading as elevator_info, and a null data intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                TCAgent.onEvent(mContext, "扫描二维码成功", "我的电梯页");
                Intent intent = new Intent(mContext, Loading.class);
                intent.putExtra("elevator_info", content);
                mContext.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
            }
        }
    }

    /**
     * Builds the initial screen state. It fixes the stored page into range and styles the toggle
     * for that building. It throttles the call button, keeps preferences and currentPosition in
     * step with the pager, builds the pages and hooks the host focus callback into the guide.
     */
    private void initView() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int displayHeight = wm.getDefaultDisplay().getHeight();
        // Posted so it runs after layout; places the indicator 65% of the way down the screen.
        // Multiplying before dividing keeps integer precision, e.g. a height of 1920 px gives
        // 1920*65/100 = 1248.
        mainPageBinding.fragmentIndicator.post(() ->
                mainPageBinding.fragmentIndicator.setY(displayHeight*65/100)
        );
        // A 1 ms fade-out whose end listener sets the notice layout GONE, so the notice stays
        // hidden until showNotification.
        setHideAnimation(mainPageBinding.mainPageNotificationLayout, 1);
        if(mBuildList !=null&& mBuildList.size() >0){
            // A stored page past the end resets to 0, e.g. a stored 4 with 3 buildings.
            if(mSharedPreferenceUtil.getHomePageViewPosition() >= mBuildList.size()){
                mSharedPreferenceUtil.setHomePageViewPosition(0);
            }
            // These style rules recur throughout. A request_status other than 1 gives greyed text
            // and the gradient_2 backdrop. Status 1 with auto call enabled gives highlighted text
            // and gradient_1. Status 1 with auto call off gives white disable text, gradient_2 and
            // a grey call button.
            if (mBuildList.get(currentPosition).getRequest_status() != 1) {
                mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
                mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.disenable_elevator));
                mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_2));
                mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
            } else {
                if(mBuildList.get(mSharedPreferenceUtil.getHomePageViewPosition()).getEnable_auto_call() == Parameters.enable_auto_call) {
                    mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_button));
                    mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.enable_elevator));
                    mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_1));
                    mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_white));
                }else {
                    mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_white));
                    mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.disenable_elevator));
                    mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_2));
                    mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
                }

            }
        }
        // Also reached when the list is empty: any stored position is then at or past size 0 and
        // resets to 0.
        if (mBuildList != null && mSharedPreferenceUtil.getHomePageViewPosition() >= mBuildList.size()) {
            mSharedPreferenceUtil.setHomePageViewPosition(0);
        }

        // throttleFirst passes the first click and drops further clicks for 3 seconds: clicks at 0
        // s, 1 s and 3.5 s start scans at 0 s and 3.5 s. A scan is broadcast only for a building
        // with request_status 1 and auto call enabled.
        RxView.clicks(mainPageBinding.fragmentActivityStart)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(unit -> {
            if(mBuildList.get(currentPosition).getRequest_status() == 1 && mBuildList.get(currentPosition).getEnable_auto_call() == Parameters.enable_auto_call) {
                startBLEScan();
                TCAgent.onEvent(getActivity(), "点击呼梯按钮");
            }
        },e -> {
            ThrowableExtension.printStackTrace(e);
        });
        mainPageBinding.fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Stores the page first so that onResume and upDataHomePageAdapter restore the
                // same building. It then tells the host the target floor and restyles the toggle.
                mSharedPreferenceUtil.setHomePageViewPosition(position);
                currentPosition = position;
                listener.homeFragmentcallback(1, "1", mBuildList.get(currentPosition).getUpfloor(), currentPosition);
                if (mBuildList.get(currentPosition).getRequest_status() != 1) {
                    mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
                    mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.disenable_elevator));
                    mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_2));
                    mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
                } else {
                    if(mBuildList.get(currentPosition).getEnable_auto_call() == Parameters.enable_auto_call) {
                        mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_button));
                        mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.enable_elevator));
                        mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_1));
                        mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_white));
                    }else {
                        mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_white));
                        mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.disenable_elevator));
                        mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_2));
                        mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // First build of the pages; reloadPageView does nothing while the list is empty.
        reloadPageView();
        // The host focus callback advances the guide by one step, mirroring the tap handlers in
        // startGuideSteps. It checks the overlays from first to last and acts on the first visible
        // one, and does nothing when none is visible.
        mContext.setFoucusListner(() -> {
            if(mainPageBinding.ivCallElevatorGuide.getVisibility() == View.VISIBLE){
                animatorSet.cancel();
                mainPageBinding.ivCallElevatorGuide.setVisibility(View.GONE);
                mainPageBinding.ivCircle.setVisibility(View.GONE);
                if(SystemUtil.getSystemLanguage().equals("zh")){
                    mainPageBinding.ivCallElevatorBackground.setBackground(getResources().getDrawable(R.drawable.put_phone_pocket_cn));
                }else {
                    mainPageBinding.ivCallElevatorBackground.setBackground(getResources().getDrawable(R.drawable.put_phone_pocket_en));
                }
                mainPageBinding.ivCallElevatorBackground.setVisibility(View.VISIBLE);
            }else if(mainPageBinding.ivCallElevatorBackground.getVisibility() == View.VISIBLE){
                mainPageBinding.ivCallElevatorBackground.setVisibility(View.GONE);
                if(SystemUtil.getSystemLanguage().equals("zh")){
                    mainPageBinding.ivAddMoreFloor.setBackground(getResources().getDrawable(R.drawable.add_more_floor_cn));
                }else {
                    mainPageBinding.ivAddMoreFloor.setBackground(getResources().getDrawable(R.drawable.add_more_floor_en));
                }
                mainPageBinding.ivAddMoreFloor.setVisibility(View.VISIBLE);
            }else if(mainPageBinding.ivAddMoreFloor.getVisibility() == View.VISIBLE){
                mainPageBinding.ivAddMoreFloor.setVisibility(View.GONE);
                if(SystemUtil.getSystemLanguage().equals("zh")){
                    mainPageBinding.ivAddMoreElevator.setBackground(getResources().getDrawable(R.drawable.add_more_elevator_cn));
                }else {
                    mainPageBinding.ivAddMoreElevator.setBackground(getResources().getDrawable(R.drawable.add_more_elevator_en));
                }
                mainPageBinding.ivAddMoreElevator.setVisibility(View.VISIBLE);
            }else if(mainPageBinding.ivAddMoreElevator.getVisibility() == View.VISIBLE){
                mainPageBinding.ivAddMoreElevator.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), PermissionDetailActivity.class));
            }
        });
    }

    /**
     * Rebuilds every page: one FragmentElevator per building, created with the building and its
     * index. It then sets a fresh adapter on the child fragment manager and rebinds the indicator.
     * With an empty list nothing changes and any earlier adapter stays in place. Called on create,
     * on resume, on status change events, and from upDataHomePageAdapter when no adapter exists.
     */
    private void reloadPageView() {
        if(mBuildList.size() > 0) {
            fragmentElevators.clear();
            for (int i = 0; i < mBuildList.size(); i++) {
                fragmentElevators.add(FragmentElevator.newInstance(mBuildList.get(i), i));
            }
            mHomePageAdapter = new HomeElevatorAdapater(getChildFragmentManager());
            mainPageBinding.fragmentViewPager.setAdapter(mHomePageAdapter);
            mainPageBinding.fragmentIndicator.setViewPager(mainPageBinding.fragmentViewPager);
            mHomePageAdapter.registerDataSetObserver(mainPageBinding.fragmentIndicator.getDataSetObserver());
            mainPageBinding.fragmentViewPager.setOffscreenPageLimit(viewList.size());
        }
    }

    /**
     * Stops with a no-network notice when offline. Otherwise it requests camera and storage
     * permissions. On success it starts the scanner for a result under REQUEST_CODE_SCAN with a
     * beep-and-vibrate config, so onActivityResult receives the text. On denial it opens this
     * app's settings page and shows a notice.
     */
    private void processScanString() {
        if(!mHttpConnection.networkIsConnected()){
            showNotification(mContext.getResources().getString(R.string.no_network));
            return;
        }
        TCAgent.onEvent(getActivity(), "点击scan");
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);
                config.setShake(true);
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_null);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                Intent settintIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                settintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settintIntent);
                showNotification(getResources().getString(R.string.scan_no_permission));

            }
        }).start();

    }

    /**
     * Refills mBuildList in place from preferences, but only when the stored list is non-empty; an
     * empty store leaves the old list. Builds the pages when no adapter exists yet. While reResume
     * is set and there are buildings, it clears the flag, returns the pager to currentPosition and
     * restyles the toggle from the stored page's auto-call value.
     */
    private void upDataHomePageAdapter() {
        if(mSharedPreferenceUtil.getBuildInfo().size() > 0 ) {
            mBuildList.clear();
            mBuildList.addAll(mSharedPreferenceUtil.getBuildInfo());
        }
        LogPrint.logPrintScreen("Update the Home Adapter");
        if (mHomePageAdapter == null) {
            reloadPageView();
        }
        if(reResume) {
            if ( mHomePageAdapter != null && mBuildList.size() > 0) {
                reResume = false;
                if (currentPosition < mBuildList.size()) {
                    LogPrint.logPrintScreen("set the  2 view position is:" + currentPosition);
                    setCurrentViewPage(currentPosition);
                }
                if(mBuildList.get(mSharedPreferenceUtil.getHomePageViewPosition()).getEnable_auto_call() == Parameters.enable_auto_call) {
                    mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_button));
                    mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.enable_elevator));
                    mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_1));
                    mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_white));
                }else {
                    mainPageBinding.fragmentPageDisable.setTextColor(getResources().getColor(R.color.eCall_white));
                    mainPageBinding.fragmentPageDisable.setText(getResources().getString(R.string.disenable_elevator));
                    mainPageBinding.fragmentHomeGradient.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gradient_2));
                    mainPageBinding.fragmentActivityStart.setTextColor(getResources().getColor(R.color.eCall_text_gray_unable));
                }
            }
        }
    }

    /**
     * Broadcasts SDK_ENABLE on the BLE control action; the throttled call button sends it.
     */
    private void startBLEScan() {
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_ENABLE);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Broadcasts update_SDK_data_list; the long-press toggle sends it after saving the new state.
     */
    private void updateDatabaseServer() {
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.update_SDK_data_list);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Shows text in the notice bar. The bar fades in over 300 ms, and 3000 ms after the call a 300
     * ms fade-out starts, whose end listener sets the bar GONE. new Handler() needs a Looper on
     * the calling thread.
     */
    public void showNotification(String value) {

        mainPageBinding.mainPageNotificationLayout.setVisibility(View.VISIBLE);
        mainPageBinding.mainPageNotificationWords.setText(value);
        setShowAnimation(mainPageBinding.mainPageNotificationLayout, 300);
        new Handler().postDelayed(() ->
                setHideAnimation(mainPageBinding.mainPageNotificationLayout, 300), 3000);
    }

    /**
     * Fades a view out, ignoring null views and negative durations. Any earlier hide animation is
     * cancelled first. fillAfter keeps the view at alpha 0, and the end listener sets
     * mainPageNotificationLayout GONE whichever view was passed.
     */
    public void setHideAnimation(final ConstraintLayout view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1f, 0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainPageBinding.mainPageNotificationLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fades a view in under the same guards, and fillAfter leaves it at full alpha. It changes no
     * visibility, so callers make the view VISIBLE first, as showNotification does.
     */
    public void setShowAnimation(final ConstraintLayout view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0f, 1f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    /**
     * Moves the pager to a page; ViewPager clamps positions outside its page count.
     */
    public void setCurrentViewPage(int position) {
        mainPageBinding.fragmentViewPager.setCurrentItem(position);
    }


    /**
     * Implemented by the host. In the calls shown, flag is 1 and startFloor is "1"; targetFloor is
     * the building's upfloor and position is the page index.
     */
    public interface FragmentHomeFragmentListener {
        void homeFragmentcallback(int flag, String startFloor, String targetFloor, int position);
    }

    /**
     * Serves pages straight from fragmentElevators, so the page count follows that list;
     * reloadPageView creates a new adapter rather than notifying this one.
     */
    private class HomeElevatorAdapater extends FragmentStatePagerAdapter {
        FragmentManager fragmentManager;
        public HomeElevatorAdapater(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentElevators.get(position);
        }

        @Override
        public int getCount() {
            return fragmentElevators.size();
        }

        /**
         * Left empty, so state saved by FragmentStatePagerAdapter is not restored; pages come from
         * fragmentElevators.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }


}
