/*
 * Hosts the main elevator-call screen, which swaps five fragments in one container: home,
 * Bluetooth off, no elevator info, hall call success and car call success. switchFragments hides
 * the visible fragment and shows or adds the chosen one, keyed by the page constants. Page changes
 * come from the fragments' callbacks, from EventBus SDK events and from a Bluetooth state
 * receiver, and nearly all of them happen only while this activity is the top task. Scanning is
 * started and stopped by broadcasts on Parameters.broadcast_ble_control that carry a controlType
 * extra. Stored buildings are read through SharedPreferenceUtil, and a waiting launch polls the
 * server until the building reports bound.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.talbeto.ecall.e_call.Event.ChangeElevatorStatusEvent;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.eventbus.SDKEventBus;
import com.talbeto.ecall.e_call.fragment.FragmentBleTurnedOff;
import com.talbeto.ecall.e_call.fragment.FragmentCarCalledSuccess;
import com.talbeto.ecall.e_call.fragment.FragmentHBCalledSuccess;
import com.talbeto.ecall.e_call.fragment.FragmentHomeActivity;
import com.talbeto.ecall.e_call.fragment.FragmentNoEleInfo;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.service.eCallService;
import com.talbeto.ecall.e_call.util.LogPrint;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As a BeaconConsumer, this activity receives onBeaconServiceConnect once the beacon service is
 * bound. The three listener interfaces are the callbacks through which the home, hall call and car
 * call fragments ask for page switches.
 */
public class HomeFragmentActivity extends AppCompatActivity implements
        BeaconConsumer,FragmentHBCalledSuccess.FragmentHbCalledSuccessListener,
        FragmentHomeActivity.FragmentHomeFragmentListener, FragmentCarCalledSuccess.FragmentCarCalledListener {

    /**
     * The five page constants are both positions in mFragmentList, which initFragmentData fills in
     * this order, and the tags ("0" to "4") that switchFragments gives to fragments it adds.
     */
    private static final int HOME_PAGE=0;//主页面
    private static final int BLE_OFF_PAGE=1;//蓝牙
    private static final int NO_ELEVATOR_PAGE=2;//无电梯信息
    private static final int HALL_CALLED_PAGE=3;//呼梯成功
    private static final int CAR_CALLED_PAGE=4;//召梯成功
    /**
     * This is the index of the fragment now visible. switchFragments hides it on the next switch
     * and does nothing when asked for the same index.
     */
    private int mCurrentIndex=0;
    private List<Fragment> mFragmentList=new ArrayList<>();
    /**
     * The default adapter is read when the activity is constructed. It is null on a device without
     * Bluetooth, and turnOnBle then finishes the activity.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * This is the request code passed with the system prompt that asks to enable Bluetooth.
     */
    private static final int REQUEST_ENABLE_BT = 291;//ble打开的code
    private boolean mBleAsked = false;//enable prompt shown since onStart
    private FragmentManager mFragmentManager;
    private FragmentHomeActivity mFragmentHome;
    private Context mContext;
    private NotificationManager mNotifyManager;
    private Disposable disposable;
    private List<ElevatorData> mBuildList;
    private BeaconManager beaconManager;

    /**
     * Only one listener is kept, so a later call replaces the earlier one. Passing null stops the
     * notifications.
     */
    public void setFoucusListner(FocusListener foucusListner) {
        this.foucusListner = foucusListner;
    }

    FocusListener foucusListner;
    public interface FocusListener{
        void onFocus();
    }

    /**
     * The listener is told of every touch-down anywhere in the window before any view sees it. The
     * event is always passed on, so the listener observes touches but never consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction()==MotionEvent.ACTION_DOWN){//当屏幕接触时返回

            if(foucusListner!=null){
                foucusListner.onFocus();
            }

        }
        return super.dispatchTouchEvent(ev);
    }
    private SharedPreferenceUtil mSharedPreferenceUtil;

    /**
     * This obtains the application-wide BeaconManager. onResume and onPause change its background
     * mode only while this activity is bound to it.
     */
    public HomeFragmentActivity() {
        beaconManager = BeaconManager.getInstanceForApplication(this);//获取beacon服务实例
    }

    /**
     * This is set only in onCreate, when this activity launched the service itself. onStart reads
     * it to decide whether to schedule the delayed scan start.
     */
    boolean serviceStartedHere=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main3);

        // The service is started only when no running service has its class name; only then does
        // onStart post a scan start 1000 ms later. A running service gets the stored buildings.
        if(!isServiceExisted(this,eCallService.class.getName())) {
            serviceStartedHere=true;
            Intent intent = new Intent(this, eCallService.class);
            startService(intent);
        } else {
            updateDatabaseServer();
        }
        // The application context is used to register and unregister mStatusReceive, so the
        // receiver is tied to the application rather than to this activity instance.
        mContext=getApplication();
        mSharedPreferenceUtil=new SharedPreferenceUtil(getApplicationContext());
        mBuildList= mSharedPreferenceUtil.getBuildInfo();
        // If the launching intent has no BuildingId extra, the id defaults to 0.
        int buildid=getIntent().getIntExtra("BuildingId",0);
        // TextUtils.equals treats a missing extra (null) as not equal, so polling starts only when
        // the extra is exactly "Waitting".
        if(TextUtils.equals(getIntent().getStringExtra("Waitting"),"Waitting")){
                // The first request goes out 5000 ms after onCreate and then one every 5000 ms.
                // Each checkStatus call runs on an io thread and its result is handled on the main
                // thread. Because flatMap is used, a slow response does not hold back the next
                // tick's request.
                disposable = Observable.interval(5000, TimeUnit.MILLISECONDS)
                        .flatMap(aLong -> Network.getEcallAuthApi()
                                .checkStatus(buildid))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    if (response.getData().getBindStatus() ==  1) {
                                        // Every stored building with this id is marked, not only
                                        // the first one. The whole list is then written back in
                                        // one call.
                                        for (ElevatorData bean : mBuildList) {
                                            if (bean.getBuildingId()==buildid) {
                                               bean.setRequest_status(1);
                                            }
                                        }
                                        // The list is saved before the event is sent, so any
                                        // subscriber that re-reads the stored buildings sees
                                        // request status 1.
                                        mSharedPreferenceUtil.saveBuildInfoList(mBuildList);
                                        RxBus.getDefault().send(new ChangeElevatorStatusEvent());
                                        // Polling stops at the first bound response. Until then,
                                        // every response with another bind status is ignored and
                                        // the interval keeps running.
                                        disposable.dispose();
                                    }
                                },throwable -> {
                                    // Any failure ends the polling for good, because dispose is
                                    // called here and nothing restarts the interval.
                                    throwable.printStackTrace();
                                    disposable.dispose();
                                });
        }
    }

    // 忽略电池优化
    private void ignoreBatteryOptimization(Activity activity) {

        // The battery-optimization query exists only from API 23. On older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if(!hasIgnored) {
                // This opens the system prompt that asks to exempt this package. The package name
                // is taken from the activity passed in.
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
               startActivity(intent);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The EventBus registration here is paired with the unregister in onPause. onEvent
        // therefore receives SDK events only while this activity is resumed.
        EventBus.getDefault().register(this);
        //检查蓝牙状态
        turnOnBle();
        TCAgent.onPageStart(this,"主界面");

        // The building count is read fresh from preferences rather than from mBuildList. A
        // building added elsewhere while this activity was paused therefore selects the home page
        // on resume.
        if(mSharedPreferenceUtil.getBuildInfo().size() > 0){
            if (isForeground(HomeFragmentActivity.this)){
                switchFragments(HOME_PAGE);
            }
        }else{
            if (isForeground(HomeFragmentActivity.this)){
                switchFragments(NO_ELEVATOR_PAGE);
            }
        }

        // While bound, beacon scanning runs in foreground mode. onPause switches it back to
        // background mode.
        if (beaconManager.isBound(this)){
            beaconManager.setBackgroundMode(false);
        }
    }

    /**
     * This returns true only when a running service's class name exactly equals className. An
     * empty list returns false. Integer.MAX_VALUE asks for every running service.
     */
    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList.size()>0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        //Super
        super.onStart();
        // The buildings are reloaded on every start, so initFragmentData picks the start page from
        // current data.
        mBuildList= mSharedPreferenceUtil.getBuildInfo();
        // Resetting this flag lets turnOnBle show the enable prompt once more during this start.
        mBleAsked=false;
        //初始化Fragment
        if(serviceStartedHere) {
            // The handler posts to the main thread. A scan start is scheduled 1000 ms after every
            // onStart for as long as this instance launched the service.
            new Handler().postDelayed(this::startBLEScan, 1000);
        }
        initFragmentData();
    }

    private void showNormalDialog(){
        /* @setIcon 设置对话框图标
         * @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         * setXXX方法返回Dialog对象，因此可以链式设置属性
         */
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        // The positive button dismisses the dialog and opens PermissionDetailActivity. The
        // negative button only dismisses it.
        normalDialog.setIcon(R.mipmap.ic_launcher);
        normalDialog.setTitle("提醒");
        normalDialog.setMessage("电梯添加完成，呼梯时只需在电梯附近打开APP即可，无需手动点按呼梯即可呼梯。如想体验后台自动呼梯功能，请前往设置页面进行权限设置。");
        normalDialog.setPositiveButton("确定",
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(HomeFragmentActivity.this,PermissionDetailActivity.class);
                    startActivity(intent);
                });
        normalDialog.setNegativeButton("关闭",
                (dialog, which) -> dialog.dismiss());
        // 显示
        normalDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "主界面");
        // Once this runs, SDK events no longer switch pages while the screen is paused. The next
        // onResume registers again.
        EventBus.getDefault().unregister(this);
        //加上beacon
        if (beaconManager.isBound(this)){
            beaconManager.setBackgroundMode(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This disposes the status poll if it is still running when the activity is destroyed.
        RxBus.getDefault().unSubscribe(disposable);
        // Registered on the application context by turnOnBle on each resume.
        mContext.unregisterReceiver(mStatusReceive);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // This removes the support library's saved fragment state, so a recreated activity
            // does not restore old fragments. initFragmentData adds fresh ones on start instead.
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void onBackPressed(){
        // Only a second back press within 2000 ms of the first is handled normally. A first press
        // only records the time.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    //退出事件
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows the exit toast and starts a 2000 ms window. A second press
        // inside that window finishes the activity and ends the process. With presses at 0 ms and
        // 1500 ms the app exits. With presses at 0 ms and 2500 ms the second press shows the toast
        // again and restarts the window. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.exit_now),
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 呼梯成功接口，通知停止扫描
     */
    @Override
    public void hbCalledSuccesscallback(int index) {
        // Only index 0 is acted on. Scanning stops with the restart-later flag, and the home page
        // is shown if this activity is on top. Any other index is ignored.
        if(index==0){
            stopBLEScan(true);
            if (isForeground(HomeFragmentActivity.this)) {
                switchFragments(HOME_PAGE);
            }
        }
    }

    /**
     * 更新云端数据库
     */
    private void updateDatabaseServer(){
        // This asks the already running service to refresh its data list. onCreate calls it
        // instead of starting the service.
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.update_SDK_data_list);
        sendBroadcast(intent);
    }

    /**
     * 呼梯页面回调事件
     */
    @Override
    public void homeFragmentcallback(int flag,String string,String type,int status) {

        // flag is a page index: 0 shows the hall call page, 2 the
        // no-elevator page, anything else is ignored.
        switch (flag){
            case HOME_PAGE:
                if (isForeground(HomeFragmentActivity.this)) {
                    switchFragments(HALL_CALLED_PAGE);
                }
                break;
            case NO_ELEVATOR_PAGE:
                if (isForeground(HomeFragmentActivity.this)) {
                    switchFragments(NO_ELEVATOR_PAGE);
                }
                break;
        }
    }

    /**
     * 召梯页面回调
     */
    @Override
    public void carCalledFragmentcallback(int index) {
        // The index is not inspected: every call returns to the home page when this activity is on
        // top.
        if (isForeground(HomeFragmentActivity.this)) {
            switchFragments(HOME_PAGE);
        }
    }

    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver acts only on API 19 and above. On older versions every broadcast is
            // ignored.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               String action=intent.getAction();
                switch (action){
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // A missing state extra gives 0, which matches none of the three cases, so
                        // nothing happens.
                        switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)){
                        case BluetoothAdapter.STATE_OFF:
                            LogPrint.logPrintScreen("BLE TURIN OFF");
                            // Turning Bluetooth off stops scanning without the restart flag. The
                            // Bluetooth-off page is shown only when buildings are stored.
                            stopBLEScan(false);
                            if (isForeground(HomeFragmentActivity.this) && mSharedPreferenceUtil.getBuildInfo().size() > 0)
                                switchFragments(BLE_OFF_PAGE);//turned off
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogPrint.logPrintScreen("BLE TURINNING ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            //开启后台服务扫描
                            LogPrint.logPrintScreen("BLE TURIN ON");
                            // Scanning is started on every STATE_ON, even when this activity is
                            // not on top. Only the page switch depends on being foreground and
                            // having stored buildings.
                            startBLEScan();
                            if(isForeground(HomeFragmentActivity.this) && mSharedPreferenceUtil.getBuildInfo().size() > 0)
                                switchFragments(HOME_PAGE);//enable now.
                            break;
                    }
                        break;
                }return;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SDKEventBus event){
        // Both hall-call success types lead to page 3, and both car-call success types lead to
        // page 4. A ready-to-call event returns home and selects the matching building. Out of
        // range shows home with a notice.
        switch(event.getType()){
            case Parameters.hall_call_success:
            case Parameters.hall_call_success_other:
                if (isForeground(HomeFragmentActivity.this)) {
                    switchFragments(HALL_CALLED_PAGE);
                }
                break;
            case Parameters.car_call_success:
            case Parameters.car_call_success_others:
                if (isForeground(HomeFragmentActivity.this)) {
                    switchFragments(CAR_CALLED_PAGE);
                }
                break;
            case Parameters.ready_to_register_to_call:
                if(mSharedPreferenceUtil.getBuildInfo().size()>0){
                    if(isForeground(HomeFragmentActivity.this)){
                        switchFragments(HOME_PAGE);
                    }
                }
                // 按模块id切换到对应的楼宇页面
                if(mBuildList!=null&&mBuildList.size()!=0){
                // Here i is the building's position in mBuildList, which is used as the home
                // fragment's page index. Each device whose name equals the event's module id
                // selects that page and stores the module id. If devices in several buildings
                // match, the last match wins.
                for (int i = 0; i <mBuildList.size() ; i++) {
                    if(mBuildList.get(i).getElevator_group()!=null && mBuildList.get(i).getElevator_group().size()>0){
                        for (ElevatorData.ElevatorGroupBean bean: mBuildList.get(i).getElevator_group()) {
                            if(bean.getDevice_group()!=null && bean.getDevice_group().size()>0){
                                for (ElevatorData.ElevatorGroupBean.DeviceGroupBean device:
                                        bean.getDevice_group() ) {
                                    if(TextUtils.equals(device.getDeviceName(),event.getModuleId())){
                                        mFragmentHome.setCurrentViewPage(i);
                                        mSharedPreferenceUtil.setTargetModuleId(event.getModuleId());
                                    }
                                }
                            }
                        }
                    }
                }
                }
                break;
            case Parameters.out_of_range:
                if (isForeground(HomeFragmentActivity.this)) {
                    // Both the page switch and the out-of-range notice require this activity to be
                    // on top and at least one building to be stored.
                    if(mSharedPreferenceUtil.getBuildInfo().size()>0){
                        switchFragments(HOME_PAGE);//
                        mFragmentHome.showNotification(getResources().getString(R.string.out_of_ble_range));
                    }
                }
                break;
        }
    }

    public boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * A null activity or an empty class name gives false. So does a null or empty task list.
     * Otherwise only the top activity of the first task reported is compared.
     */
    public boolean isForeground(Activity activity, String className) {
        if (activity == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            return className.equals(list.get(0).topActivity.getClassName());
        }
        return false;
    }

    /**
     * 上传日志文件
     */
    private void upLoadEventLog(){
        // This broadcasts the log-upload control type on the same action used for the scan
        // controls.
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.upLoadEventLog);
        sendBroadcast(intent);
    }
    /**
     * 开始扫描
     */
    private void startBLEScan(){
        // This sends SDK_ENABLE and returns at once. No confirmation comes back to this activity.
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_ENABLE);
        sendBroadcast(intent);
    }

    /**
     * 停止扫描
     */
    private void stopBLEScan(boolean restartLater){
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_DISABLE);
        // The controlDelay extra of 1 is added only when restartLater is true. The hall-call
        // success callback passes true, and the Bluetooth-off branch passes false.
        if(restartLater)
            intent.putExtra("controlDelay",1);
        sendBroadcast(intent);
    }
    /**
     * 蓝牙开启设置
     */
    private void turnOnBle(){
        IntentFilter iFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered before the adapter check, so it is registered even on the
        // path that finishes the activity.
        mContext.registerReceiver(mStatusReceive, iFilter);
            // A device with no adapter shows a toast and finishes the activity. The return skips
            // the enable prompt.
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "设备不支持蓝牙", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // When Bluetooth is off, the system enable prompt is shown once per start, so a
            // declined prompt is not shown again when this screen resumes; the receiver's STATE_ON
            // branch then starts scanning and switches home.
            if (!mBluetoothAdapter.isEnabled()) {
                // While Bluetooth stays off, a second resume in the same start returns here
                // without prompting again.
                if (mBleAsked) return;
                mBleAsked = true;
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }else{
                mBluetoothAdapter.enable();
            }
    }
    /**
     * 切换Fragment
     */
    private void switchFragments(int selectIndex){
        // Asking for the visible index does nothing, so an unchanged page needs no transaction.
        if (selectIndex == mCurrentIndex)return;
        Fragment fragment = mFragmentList.get(selectIndex);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // On its first use a fragment is added under its index as tag, for example "3" for the
        // hall call page; later uses only show it. Switching from 0 to 3 adds or shows fragment 3,
        // hides fragment 0 and then sets mCurrentIndex to 3.
        if(fragment.isAdded())
            transaction.show(fragment);
        else
            transaction.add(R.id.fragmenMain, fragment,selectIndex+"");
        transaction.hide(mFragmentList.get(mCurrentIndex));
        // commitAllowingStateLoss lets switches caused by broadcasts or events still commit after
        // the state has been saved.
        transaction.commitAllowingStateLoss();
        mCurrentIndex=selectIndex;
    }

    /**
     * 构建Fragment数据
     */
    protected void initFragmentData() {
        // Leftover fragments with tags "0" to "4" are removed, then one start page is added under
        // tag "0": the home page if buildings are stored, otherwise the no-elevator page.
        // mCurrentIndex is set to HOME_PAGE in both cases.
        mFragmentManager = getSupportFragmentManager();
        // New fragment instances are created on every start, so mFragmentHome always refers to
        // this start's home fragment.
        mFragmentHome =new FragmentHomeActivity();
        FragmentBleTurnedOff FragmentBleTurnedOff=com.talbeto.ecall.e_call.fragment.FragmentBleTurnedOff.newInstance();
        FragmentNoEleInfo FragmentNoEleInfo= com.talbeto.ecall.e_call.fragment.FragmentNoEleInfo.newInstance();
        FragmentHBCalledSuccess FragmentHBCalledSuccess=new FragmentHBCalledSuccess();
        FragmentCarCalledSuccess FragmentCarCalledSuccess=new FragmentCarCalledSuccess();
        // The list is cleared first so its positions again match the page constants after a
        // restart.
        mFragmentList.clear();
        mFragmentList.add(mFragmentHome);//主页面
        mFragmentList.add(FragmentBleTurnedOff);//蓝牙
        mFragmentList.add(FragmentNoEleInfo);//电梯
        mFragmentList.add(FragmentHBCalledSuccess);//呼梯成功
        mFragmentList.add(FragmentCarCalledSuccess);//召梯成功

        // 通过tag来寻找已存在的Fragment
        Fragment mFragment = mFragmentManager.findFragmentByTag("0");
        // 获取fragmentManager并获取第一个fragment，移除它
        if(mFragment!=null)
            mFragmentManager.beginTransaction().remove(mFragment).commit();


        // 通过tag来寻找已存在的Fragment
        Fragment mFragmentBle = mFragmentManager.findFragmentByTag("1");
        if(mFragmentBle!=null)
            mFragmentManager.beginTransaction().remove(mFragmentBle).commit();

        // 通过tag来寻找已存在的Fragment
        Fragment mFragmentEle= mFragmentManager.findFragmentByTag("2");
        if(mFragmentEle!=null)
            mFragmentManager.beginTransaction().remove(mFragmentEle).commit();

        // 通过tag来寻找已存在的Fragment
        Fragment mFragmentHbSuccess = mFragmentManager.findFragmentByTag("3");
        if(mFragmentHbSuccess!=null)
            mFragmentManager.beginTransaction().remove(mFragmentHbSuccess).commit();

        // 通过tag来寻找已存在的Fragment
        Fragment mFragmentCarSuccess = mFragmentManager.findFragmentByTag("4");
        if(mFragmentCarSuccess!=null)
            mFragmentManager.beginTransaction().remove(mFragmentCarSuccess).commit();



        if(mBuildList.size()>0){
            // Each remove above is its own commit, and queued commits run in order, so the
            // removals take effect before this add.
            mFragmentManager.beginTransaction().add(R.id.fragmenMain,mFragmentHome,"0").commit();
        }else{
            mFragmentManager.beginTransaction().add(R.id.fragmenMain,FragmentNoEleInfo,"0").commit();
        }
        mCurrentIndex=HOME_PAGE;
    }


    @Override
    public void onBeaconServiceConnect() {
        // 测距结果不做处理
        beaconManager.addRangeNotifier((beacons, region) -> {
        });
        try {
                // A region with all identifiers null matches any beacon. The range notifier
                // ignores its results, and a RemoteException from starting ranging is swallowed.
                beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException e) {   }
    }
}
