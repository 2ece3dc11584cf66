/*
 * Runs a background Android service that keeps an elevator-call SDK service (ECallService) bound
 * and feeds it hall and car call modules built from stored building data. It turns the SDK's
 * status codes into event-bus messages, vibration, a sound and a foreground notification. onCreate
 * binds the SDK service, and the connection then installs the callback and registers the module
 * list; if the link drops, it binds again. A receiver for the BLE control broadcast lets other
 * components restart the SDK, disable it with an optional delayed re-enable, or rebuild the module
 * list. The fields myCall, the preference wrapper and the module list are shared by the
 * connection, the callback and the receiver.
 */
package com.talbeto.ecall.e_call.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.almetia.ceca.ecalllibrary.eCallServer.ECallModule;
import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.almetia.ceca.ecalllibrary.eCallServer.EcallConfig;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.activity.Login;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.eventbus.SDKEventBus;
import com.talbeto.ecall.e_call.httpservice.EcallResourceApiResponse;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.util.LogPrint;
import com.talbeto.ecall.e_call.util.NetworkUtil;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class eCallService extends Service {
    /**
     * Bound SDK service taken from the binder in onServiceConnected; null until the first
     * connection, which is why the receiver checks it before each call.
     */
    private ECallService myCall;
    private JSONObject sendObject;
    private Context mContext;
    /**
     * Receiver for the BLE control action, registered with filter; onCreate and onStart each
     * replace both fields with new instances.
     */
    private DynamicReceiver dynamicReceiver;
    private IntentFilter filter;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    Gson gson;

    /**
     * Holds only the most recently started network subscription; onDestroy passes it to
     * RxBus.unSubscribe.
     */
    Disposable mDisposable;
    /**
     * Reused between rebuilds: updateModuleList clears it instead of allocating a new list once it
     * exists.
     */
    List<ECallModule> eCallModuleList;
    /**
     * Scratch field reassigned for every module built in updateModuleList; it keeps the last
     * module added.
     */
    ECallModule newModule;

    private List<ElevatorData> mBuildList;
    /**
     * Fetched lazily on the first showNotification call and reused afterwards.
     */
    private NotificationManager notifManager;

    @Override
    public void onCreate() {
        // Setup order: load the stored building list, start the asynchronous bind, then listen for
        // control broadcasts. The module list is registered only later, once the connection
        // callback runs.
        super.onCreate();
        gson = new Gson();
        LogPrint.logPrintScreen("the start of the service is here");
        mSharedPreferenceUtil = new SharedPreferenceUtil(getApplication());
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        mContext = getApplication();
        bindService(new Intent(this, ECallService.class), eCallConnection, BIND_AUTO_CREATE);
        filter = new IntentFilter();
        filter.addAction(Parameters.broadcast_ble_control);
        dynamicReceiver = new DynamicReceiver();
        registerReceiver(dynamicReceiver, filter);

    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Repeats the onCreate setup: reloads the building list, binds again and registers a new
        // receiver instance, overwriting the dynamicReceiver and filter fields.
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        bindService(new Intent(this, ECallService.class), eCallConnection, BIND_AUTO_CREATE);
        filter = new IntentFilter();
        filter.addAction(Parameters.broadcast_ble_control);
        dynamicReceiver = new DynamicReceiver();
        registerReceiver(dynamicReceiver, filter);


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it is used only through
        // startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // Tears down in order: unbind the SDK service if one was obtained, drop the tracked
        // subscription, unregister the receiver, then request a new start of this same service.
        super.onDestroy();
        if (myCall != null) {
            unbindService();
        }
        RxBus.getDefault().unSubscribe(mDisposable);
        unregisterReceiver(dynamicReceiver);

        //restart the service
        Intent intent = new Intent();
        intent.setClass(this, eCallService.class);
        startService(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns 0 (the value of Service.START_STICKY_COMPATIBILITY) and does no work per start
        // request; setup happens in onCreate.
        return 0;
    }


    private void unbindService() {
        // Calls the framework's Context.unbindService with the shared connection; the null check
        // on myCall lies with the caller.
        this.unbindService(eCallConnection);
    }


    /***
     * eCall service connect
     */
    private ServiceConnection eCallConnection = new ServiceConnection() {
        // Stores the SDK service, routes its status codes to callback, then registers modules.
        // This order matters because updateModuleList calls myCall directly and would fail while
        // myCall is still null.
        public void onServiceConnected(ComponentName className, IBinder binder) {
            myCall = ((ECallService.ECallServiceBinder) binder).getService();
            myCall.setEcallCallback(callback);
            updateModuleList();
        }

        public void onServiceDisconnected(ComponentName className) {
            // Binds again with the same connection so a dropped SDK service comes back and
            // onServiceConnected re-registers the module list.
            Intent secondIntent = new Intent(getApplicationContext(), ECallService.class);
            bindService(secondIntent, eCallConnection, BIND_AUTO_CREATE);
        }
    };

    /**
     * Rebuilds the SDK's module list from the stored building data and registers it. The caller
     * must make sure myCall is non-null, because the final registration call dereferences it. If
     * nothing is stored, it returns before touching the list or the SDK.
     */
    private void updateModuleList() {
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        if (mBuildList == null) {
            return;
        }
        if (eCallModuleList == null) {
            eCallModuleList = new ArrayList<>();
        } else {
            eCallModuleList.clear();
        }
        for (ElevatorData elevatorData : mBuildList) {
            // Only elevators whose auto-call flag equals either the enable or the disable constant
            // and that have a group list are used; any other flag value skips the elevator
            // entirely.
            if ((elevatorData.getEnable_auto_call() == Parameters.enable_auto_call || elevatorData.getEnable_auto_call() == Parameters.disable_auto_call) && elevatorData.getElevator_group() != null) {
                List<ElevatorData.ElevatorGroupBean> elevatorGroupList = elevatorData.getElevator_group();
                for (ElevatorData.ElevatorGroupBean elevatorGroupBean : elevatorGroupList) {
                    // Groups with a null or empty device list add no modules.
                    if (elevatorGroupBean.getDevice_group() != null && elevatorGroupBean.getDevice_group().size() > 0) {
                        List<ElevatorData.ElevatorGroupBean.DeviceGroupBean> deviceGroupList = elevatorGroupBean.getDevice_group();

                        for (ElevatorData.ElevatorGroupBean.DeviceGroupBean deviceGroup : deviceGroupList) {
                            // Device type "1" becomes a MODULE_HALL module; type "2" below becomes
                            // a MODULE_CAR module; any other type is ignored.
                            if (TextUtils.equals(deviceGroup.getDeviceType(), "1")) {
                                //add hall call
                                newModule = new ECallModule(deviceGroup.getDeviceName());
                                newModule.moduleVer = EcallConfig.MODULE_VER_P2;
                                newModule.moduleEncryptionType = EcallConfig.MODULE_ENCRYPTION_V1;
                                newModule.moduleType = EcallConfig.MODULE_HALL;
                                // On devices whose brand matches this one string
                                // (case-insensitive), callTiming is fixed at 10; everywhere else
                                // it comes from the device's configured trigger RSSI.
                                if (TextUtils.equals(android.os.Build.BRAND.toLowerCase(), "xiaomi")){
                                    newModule.callTiming = 10;
                                }else {
                                    newModule.callTiming = deviceGroup.getTriggerRssi();
                                }
                                newModule.moduleMode = EcallConfig.MODULE_MODE_WORK;

                                // Disabled elevators are still registered but marked inactive, so
                                // the SDK knows the module without calling it automatically.
                                if (elevatorData.getEnable_auto_call() == Parameters.disable_auto_call) {
                                    newModule.isActivate = EcallConfig.ACTIVATE_FALSE;
                                } else {
                                    newModule.isActivate = EcallConfig.ACTIVATE_TURE;
                                }
                                eCallModuleList.add(newModule);

                            } else if (TextUtils.equals(deviceGroup.getDeviceType(), "2")) {
                                newModule = new ECallModule(deviceGroup.getDeviceName());
                                newModule.moduleVer = EcallConfig.MODULE_VER_P2;
                                newModule.moduleEncryptionType = EcallConfig.MODULE_ENCRYPTION_V1;
                                newModule.moduleType = EcallConfig.MODULE_CAR;
                                // Car modules always get a fixed callTiming of 10 and
                                // activateFloor 1, whatever the brand or device settings.
                                newModule.callTiming = 10;
                                newModule.moduleMode = EcallConfig.MODULE_MODE_WORK;
                                newModule.activateFloor = 1;

                                String targetFloorStr = elevatorData.getUpfloor();
                                SparseArray<String> sparseArray = elevatorData.getFloorData();
                                // When the group has no stored mapping table, one is built from
                                // the floor array and also saved on the group bean; otherwise the
                                // stored JSON is passed through unchanged.
                                if (TextUtils.isEmpty(elevatorGroupBean.getMappingTabble())) {
                                    LinkedHashMap mappingTable = new LinkedHashMap<>();
                                    //map each floor name to its floor index
                                    for (int floorIndex = sparseArray.keyAt(0); floorIndex <= sparseArray.keyAt(sparseArray.size() - 1); floorIndex++) {
                                        if (!TextUtils.isEmpty(sparseArray.get(floorIndex))) {
                                            mappingTable.put(sparseArray.get(floorIndex), String.valueOf(floorIndex));
                                        }
                                    }
                                    // The raw LinkedHashMap keeps insertion order, so Gson writes
                                    // the floors in ascending index order.
                                    newModule.mappingTable = gson.toJson(mappingTable);
                                    elevatorGroupBean.setMappingTabble(gson.toJson(mappingTable));
                                } else {
                                    newModule.mappingTable = elevatorGroupBean.getMappingTabble();
                                }
                                // The target floor is the elevator's up-floor value, set after
                                // mappingTable so both are on the module before it is added.
                                newModule.setTargetFloor(targetFloorStr);
                                if (elevatorData.getEnable_auto_call() == Parameters.disable_auto_call) {
                                    newModule.isActivate = EcallConfig.ACTIVATE_FALSE;
                                } else {
                                    newModule.isActivate = EcallConfig.ACTIVATE_TURE;
                                }

                                eCallModuleList.add(newModule);

                            }
                        }
                    }
                }
            }
        }

        // Hands the complete list to the SDK in one call; an empty list is still sent when no
        // elevator qualifies.
        myCall.eCallRegisteList(eCallModuleList);

    }

    /**
     * Receives SDK status codes. Each handled code posts an SDKEventBus message whose first
     * argument is a Parameters action constant, so UI subscribers react without holding this
     * service. Call results also play feedback and, when enabled, show a notification; unknown
     * codes are ignored.
     */
    private ECallService.Callback callback = new ECallService.Callback() {
        public void eCallCallBack(int sdkCode, ECallModule module) {
            Log.i("eCall", "SdkCode:" + sdkCode);
            Intent intent = new Intent();
            SDKEventBus sdkEventBus;
            switch (sdkCode) {
                //hall call status
                case EcallConfig.Code_eCall_HallCallSuccess:
                    Log.i("eCall", "Hallcall success");
                    LogPrint.logPrintScreen("SDK status Hallcall success");

                    // playNotify applies the user's vibration and sound settings independently of
                    // the notification setting checked next.
                    playNotify();

                    //add the notificaiton here
                    if (mSharedPreferenceUtil.getNotification()) {
                        showNotification(getResources().getString(R.string.hall_call_success));
                    }

                    //send bus message
                    sdkEventBus = new SDKEventBus(Parameters.hall_call_success, "", "");
                    EventBus.getDefault().post(sdkEventBus);

                    // TCAgent.onEvent calls in this switch take the service context, an event
                    // label and a page label.
                    TCAgent.onEvent(mContext, "HB呼叫成功", "主页");

                    break;
                case EcallConfig.Code_eCall_HallCallFail:
                    Log.i("eCall", "Hallcall failed");
                    LogPrint.logPrintScreen("SDK status Hallcall failed");


                    //send bus message
                    sdkEventBus = new SDKEventBus(Parameters.hall_call_fail, "", "");
                    EventBus.getDefault().post(sdkEventBus);

                    playNotify();

                    if (mSharedPreferenceUtil.getNotification()) {
                        showNotification(getResources().getString(R.string.res2_cannot_call));
                    }

                    TCAgent.onEvent(mContext, "HB呼叫失败", "主页");


                    break;
                case EcallConfig.Code_eCall_HallCallSuccessByOther:
                    Log.i("eCall", "Hall call success");
                    LogPrint.logPrintScreen("SDK status Hallcall success OTHER");

                    //send bus message
                    sdkEventBus = new SDKEventBus(Parameters.hall_call_success_other, "", "");
                    EventBus.getDefault().post(sdkEventBus);

                    playNotify();

                    if (mSharedPreferenceUtil.getNotification()) {
                        showNotification(getResources().getString(R.string.hall_call_success));
                    }

                    break;

                //bluetooth open
                case EcallConfig.Code_Ble_PoweredOn:
                    TCAgent.onEvent(mContext, "用户蓝牙打开", "主页");
                    break;
                //bluetooth close
                case EcallConfig.Code_Ble_PoweredOff:
                    TCAgent.onEvent(mContext, "用户蓝牙关闭", "主页");
                    break;
                //car call status

                case EcallConfig.Code_eCall_CarCallSuccess:
                    Log.i("eCall", "Carcall success:" + module.targetFloor);

                    LogPrint.logPrintScreen("SDK status Carcall success:" + module.targetFloor);

                    // The third event field carries the module's target floor so subscribers can
                    // show which floor was called.
                    sdkEventBus = new SDKEventBus(Parameters.car_call_success, "", "" + module.targetFloor);
                    EventBus.getDefault().post(sdkEventBus);

                    playNotify();

                    if (mSharedPreferenceUtil.getNotification()) {
                        showNotification(getResources().getString(R.string.car_call_success));
                    }

                    TCAgent.onEvent(mContext, "COP呼叫成功", "主页");
                    break;

                case EcallConfig.Code_eCall_CarCallFail:
                    Log.i("eCall", "SDK status Carcall failed:" + module.targetFloor);

                    LogPrint.logPrintScreen("Carcall FAILD:" + module.targetFloor);

                    sdkEventBus = new SDKEventBus(Parameters.car_call_fail, "", "" + module.targetFloor);
                    EventBus.getDefault().post(sdkEventBus);

                    playNotify();

                    if (mSharedPreferenceUtil.getNotification()) {
                        showNotification(getResources().getString(R.string.res2_cannot_call));
                    }

                    TCAgent.onEvent(mContext, "COP呼叫失败", "主页");
                    break;

                case EcallConfig.Code_eCall_CarCallSuccessByOther:
                    LogPrint.logPrintScreen("SDK status Carcall success others:" + module.targetFloor);
                    // Unlike the other car call cases, this message leaves the floor field empty
                    // even though the floor is logged.
                    sdkEventBus = new SDKEventBus(Parameters.car_call_success_others, "", "");
                    EventBus.getDefault().post(sdkEventBus);

                    playNotify();

                    if (mSharedPreferenceUtil.getNotification()) {
                        showNotification(getResources().getString(R.string.car_call_success));
                    }


                    break;
                //enter the module range
                case EcallConfig.Code_eCall_EnterNewCallRange:
                    LogPrint.logPrintScreen("SDK status enter new range");
                    // Publishes the module id and target floor, then stores the id in preferences
                    // so other parts of the app can read which module is in range.
                    sdkEventBus = new SDKEventBus(Parameters.ready_to_register_to_call, "" + module.moduleId, "" + module.targetFloor);
                    EventBus.getDefault().post(sdkEventBus);
                    mSharedPreferenceUtil.setTargetModuleId(module.moduleId);
                    TCAgent.onEvent(mContext, "用户进入呼叫区域", "主页");
                    // Network work runs only when a connection is present: the elevator data is
                    // always refreshed, and the token only when it is old.
                    if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                        //down load the latest information
                        mDisposable = Network.getEcallAuthApi().downLoadElevatorData()
                                .delay(800, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<EcallResourceApiResponse<List<ElevatorData>>>() {
                                    @Override
                                    public void accept(EcallResourceApiResponse<List<ElevatorData>> resourceApiResponse) {
                                        mSharedPreferenceUtil.afterDownLoadData(resourceApiResponse.getData());


                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        ThrowableExtension.printStackTrace(throwable);

                                    }
                                });
                        // Token age in whole days, using integer division of seconds since the
                        // stored time. For example, 1,814,400 s is 21 days, which is over 20 and
                        // triggers a refresh; 1,800,000 s is 20 days and does not.
                        if((System.currentTimeMillis() / 1000L -Long.valueOf(mSharedPreferenceUtil.getTokenTime()))/3600/24 > 20 ){
                            // On success the new token and the current epoch-second time are saved
                            // together, so the age check above restarts from now.
                            mDisposable =  Network.getEcallAuthApi().refreshToken(mSharedPreferenceUtil.getToken())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(loginTokenBeanEcallResourceApiResponse -> {
                                        mSharedPreferenceUtil.setToken(loginTokenBeanEcallResourceApiResponse.getData().getToken());
                                        mSharedPreferenceUtil.setTokenTime(String.valueOf(System.currentTimeMillis() / 1000L));
                                    }, throwable -> {
                                        ThrowableExtension.printStackTrace(throwable);
                                    });
                        }
                    }

                    break;
                //module expire
                case EcallConfig.Code_eCall_EXPIRE:

                    Log.i("eCall", "Moduel expire");

                    LogPrint.logPrintScreen("SDK status Moduel expire");
                    // Posts the expiry action to the bus, then sends the plain Intent created at
                    // the top of the callback.
                    sdkEventBus = new SDKEventBus(Parameters.moduel_expire, "", "");
                    EventBus.getDefault().post(sdkEventBus);
                    sendBroadcast(intent);

                    break;

                // Forwards the measured call timing event with module id and target floor; no
                // sound or notification is played for it.
                case EcallConfig.Code_eCall_MeasureCallTiming:
                    Log.i("eCall", " callTiming[%lu]" + module.callTiming);
                    LogPrint.logPrintScreen("SDK status callTiming[%lu]" + module.callTiming);
                    sdkEventBus = new SDKEventBus(Parameters.callTiming, "" + module.moduleId, "" + module.targetFloor);
                    EventBus.getDefault().post(sdkEventBus);
                    break;
                //out of range
                case EcallConfig.Code_eCall_OutOfRange:
                    LogPrint.logPrintScreen("SDK status Out of range");
                    sdkEventBus = new SDKEventBus(Parameters.out_of_range, "", "");
                    EventBus.getDefault().post(sdkEventBus);
                    TCAgent.onEvent(mContext, "用户离开呼叫范围", "主页");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Shows the given text as a foreground notification. It always uses id 1003, so each call
     * replaces the previous one instead of stacking. Tapping opens Login when the user is not
     * authenticated, otherwise HomeFragmentActivity.
     */
    public void showNotification(String notificationTxt) {
        // Create Notification using NotificationCompat.Builder  
        NotificationCompat.Builder builder = null;
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android O on, notifications need a channel; it is created only when none with
            // this id exists, with vibration and lights switched off at channel level.
            if (notifManager.getNotificationChannel("IBC_SERVICE_CHANNEL_1") == null) {
                CharSequence name = "IBC_SERVICE_CHANNEL";
                String description = "IBC_SERVICE_CHANNEL_SHOW";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("IBC_SERVICE_CHANNEL_1", name, importance);
                mChannel.setDescription(description);
                mChannel.enableVibration(false);
                mChannel.enableLights(false);
                notifManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(eCallService.this, "IBC_SERVICE_CHANNEL_1");
            Intent intent = null;
            if (!mSharedPreferenceUtil.getAuthentication()) {
                intent = new Intent(eCallService.this, Login.class);
            } else {
                intent = new Intent(eCallService.this, HomeFragmentActivity.class);
            }

            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead
            // of stacking a new one on top of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(eCallService.this, 0, intent, 0);

            builder.setContentTitle(notificationTxt)
                    .setSmallIcon(R.mipmap.ic_launcher) // required
                    .setContentText(getString(R.string.app_name)) // required
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(notificationTxt);

            builder.build().sound = null;
            builder.build().vibrate = null;


            // Sound and vibration are cleared on the built notification because playNotify already
            // handles feedback according to the user's settings.
            Notification notification = builder.build();
            notification.sound = null;
            notification.vibrate = null;

            // Promotes this service to the foreground with the notification; the first call is
            // what makes it a foreground service.
            startForeground(1003, notification);

        } else {
            // Before Android O, priority is set on the notification itself, since channels do not
            // exist there.
            builder = new NotificationCompat.Builder(eCallService.this);

            Intent intent = null;
            if (!mSharedPreferenceUtil.getAuthentication()) {
                intent = new Intent(eCallService.this, Login.class);
            } else {
                intent = new Intent(eCallService.this, HomeFragmentActivity.class);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(eCallService.this, 0, intent, 0);
            builder.setContentTitle(notificationTxt)
                    .setSmallIcon(R.mipmap.ic_launcher) // required
                    .setContentText(getString(R.string.app_name)) // required
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(notificationTxt)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{0});

            Notification notification = builder.build();
            notification.sound = null;
            notification.vibrate = null;

            startForeground(1003, notification);

        }
    }

    /**
     * Handles the BLE control broadcast. The controlType extra picks the action, and any value
     * that matches no case, including the -20 used when the extra is missing, does nothing.
     */
    class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Parameters.broadcast_ble_control.equals(intent.getAction())) {
                return;
            }
            // -20 is only the fallback when the extra is absent.
            int controlType = intent.getIntExtra("controlType", -20);
            switch (controlType) {
                case Parameters.SDK_ENABLE:
                    if (myCall != null) {
                        // Disabling and then enabling restarts the SDK, so it picks up its current
                        // state.
                        myCall.eCallDisable();
                        myCall.eCallEnable();
                        LogPrint.logPrintScreen("ENABLE THE SDK HERE");
                    }
                    break;
                case Parameters.SDK_DISABLE:
                    // The handler is created on the thread running onReceive, so the delayed
                    // re-enable runs there too.
                    final Handler handler = new Handler();
                    final Runnable runnable = () -> {
                        try {
                            if (myCall != null) {
                                myCall.eCallEnable();
                            }
                            LogPrint.logPrintScreen("ENABLE THE SDK HERE");
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    };
                    if (myCall != null) {
                        myCall.eCallDisable();
                    }
                    LogPrint.logPrintScreen("DISENABLE THE SDK HERE");

                    // Only controlDelay == 1 schedules an automatic re-enable, 300000 ms (5
                    // minutes) later; any other value leaves the SDK disabled until another
                    // broadcast arrives.
                    int delayed = intent.getIntExtra("controlDelay", 0);
                    if (delayed == 1) {
                        handler.postDelayed(runnable, 300000);
                    }
                    break;

                case Parameters.update_SDK_data_list:
                    if (myCall != null) {
                        // Rebuilds and registers the module list, re-registers this receiver with
                        // the same filter, then restarts the SDK so the new modules take effect.
                        // All of this is skipped while the SDK service is not yet bound.
                        updateModuleList();

                        unregisterReceiver(dynamicReceiver);
                        registerReceiver(dynamicReceiver, filter);
                        myCall.eCallDisable();
                        myCall.eCallEnable();
                    }


                    LogPrint.logPrintScreen("Update the SDK Datebase HERE");

                    break;


            }

        }
    }

    private void sendDataToServer(String msg) {

    }

    /**
     * Each feedback channel follows its own user setting: vibration and sound can be on or off
     * independently.
     */
    private void playNotify() {
        if (mSharedPreferenceUtil.getVibration()) {
            Vibrate(mContext);
        }
        if (mSharedPreferenceUtil.getSound()) {
            PlayNotification();
        }
    }

    private void Vibrate(Context context) {
        Vibrator vibrator = (Vibrator) (context.getSystemService(context.VIBRATOR_SERVICE));
        // Vibrates once for 600 ms.
        vibrator.vibrate(600);
    }

    /**
     * Plays the bundled asset notification.wav once. Any failure while opening or preparing it is
     * printed and does not stop the caller.
     */
    private void PlayNotification() {
        final String filename = "notification.wav";

        try {
            AssetFileDescriptor afd = mContext.getAssets().openFd(filename);
            MediaPlayer player = new MediaPlayer();
            // Offset and length are passed because an asset descriptor points into the packaged
            // app file rather than to a separate file.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource returns; the player no longer needs
            // it.
            afd.close();
            // Each call creates its own player, released when playback finishes, so overlapping
            // sounds do not share state.
            player.setOnCompletionListener(mp -> mp.release());
            player.setLooping(false);
            // prepare() loads the source on the calling thread before start().
            player.prepare();
            player.start();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
