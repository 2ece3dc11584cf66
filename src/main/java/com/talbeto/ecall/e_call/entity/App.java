/*
 * Starts background beacon monitoring when the process starts and reacts when the device enters
 * the watched region. onCreate configures the beacon manager, a notification for foreground
 * scanning, a region bootstrap, a periodic worker that runs only while charging, and the logging,
 * crash and analytics libraries, then binds to the beacon service. The bootstrap calls back into
 * didEnterRegion, which starts eCallService if it is not running, broadcasts a BLE enable command
 * and saves the entry time in shared preferences. INSTANCE, which both static getters return, is
 * set only partway through onCreate.
 */
package com.talbeto.ecall.e_call.entity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.activity.Login;
import com.talbeto.ecall.e_call.service.eCallService;
import com.talbeto.ecall.e_call.worker.ReBootWork;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tendcloud.tenddata.TCAgent;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

public class App extends Application implements BeaconConsumer, RangeNotifier, BootstrapNotifier {
    private static App INSTANCE;
    Gson gson;
    private static final String TAG = "BeaconReferenceApp";
    BeaconManager beaconManager;
    private BackgroundPowerSaver backgroundPowerSaver;
    private RegionBootstrap regionBootstrap;
    private boolean haveDetectedBeaconsSinceBoot = false;
    SharedPreferenceUtil mPerference;
    public  static Map<String, Long> map;


    /**
     * Returns null until onCreate has passed the LeakCanary process check and stored the instance.
     */
    public static App getINSTANCE() {
        return INSTANCE;
    }

    public static Context getCONTEXT() {
        return INSTANCE;
    }

    /**
     * Creates the preference wrapper lazily, so the token can be read even if this runs before
     * onCreate has set the field.
     */
    public String getAccessTokenAuth() {
        if (mPerference == null) {
            mPerference = new SharedPreferenceUtil(this);
        }
        return mPerference.getToken();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // Clears the default parsers so that only the layout registered next decodes
        // advertisements.
        beaconManager.getBeaconParsers().clear();
        BeaconParser bp = new BeaconParser();
        bp.setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
        beaconManager.getBeaconParsers().add(bp);
        // With persistence off, region in/out state is not restored from storage after a restart,
        // so entry is worked out afresh.
        beaconManager.setRegionStatePersistenceEnabled(false);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getResources().getString(R.string.we_are_working));
        builder.setAutoCancel(true);
        builder.setContentText(getString(R.string.app_name));
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        mPerference = new SharedPreferenceUtil(this);
        // True when the stored authentication flag is false; the notification then opens Login,
        // otherwise HomeFragmentActivity.
        boolean isLogin = !mPerference.getAuthentication();
        Intent intent = isLogin ? new Intent(this, Login.class) : new Intent(this, HomeFragmentActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, an earlier matching pending intent is
        // reused with its extras replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Scanning runs in a foreground service that shows this notification under id 456.
        beaconManager.enableForegroundServiceScanning(builder.build(), 456);
        Region region = new Region("backgroundRegion",
                Identifier.parse("EEC56DB5-DFFB-48D2-B060-D0F5A71096EE"), null, null);
        // Creating the bootstrap starts monitoring this region and routes enter, exit and state
        // callbacks to this class.
        regionBootstrap = new RegionBootstrap(this, region);
        // In the background each cycle scans for 4500 ms and then waits 1100 ms.
        beaconManager.setBackgroundBetweenScanPeriod(1100);
        beaconManager.setBackgroundScanPeriod(4500);

        // Creating the power saver lets the beacon library switch to the background periods above
        // when no activity is visible.
        backgroundPowerSaver = new BackgroundPowerSaver(this);


        Constraints constraints = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiresCharging(true)
                .build();

        PeriodicWorkRequest saveRequest =
                new PeriodicWorkRequest.Builder(ReBootWork.class, 45, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .build();
        // KEEP leaves an already enqueued ReBootWork schedule in place, so each app start does not
        // reset its 45-minute period; the work runs only while charging and with the battery not
        // low.
        WorkManager.getInstance().enqueueUniquePeriodicWork("ReBootWork", ExistingPeriodicWorkPolicy.KEEP, saveRequest);

        TCAgent.LOG_ON = true;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // In the analyzer process the method returns here, so the beacon binding, INSTANCE and the
        // logging setup below are skipped there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // Connects to the beacon service; onBeaconServiceConnect is called once the service is
        // ready.
        beaconManager.bind(this);
        TCAgent.init(this);
        INSTANCE = this;
        NetStateReceiver.registerNetworkStateReceiver(this);
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("E-CALL")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        LeakCanary.install(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        // The notifier added here does nothing with its results.
        beaconManager.addRangeNotifier(new RangeNotifier() {
                                           @Override
                                           public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {

                                           }
                                       }
        );

        try {
            // A region with all identifiers null matches any beacon the parser decodes; a
            // RemoteException is ignored.
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException e) {
        }

    }

    @Override
    public void onLowMemory() {
        // Unregisters the network receiver and then ends this process.
        super.onLowMemory();
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void didEnterRegion(Region region) {
        if (!haveDetectedBeaconsSinceBoot) {
            haveDetectedBeaconsSinceBoot = true;
        }
        // Starts eCallService only when no running service with its class name is found.
        boolean isAlive = isServiceExisted(this, eCallService.class.getName());
        if (!isAlive) {
            Intent intent = new Intent(this, eCallService.class);
            startService(intent);
        }
        startBLEScan();
        // Stores the entry time as epoch milliseconds in string form.
        mPerference.setTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void didExitRegion(Region region) {
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }

    /**
     * Walks the running-service list from ActivityManager and returns true on the first exact
     * class-name match; an empty list gives false.
     */
    public static boolean isServiceExisted(Context mContext, String className) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lstServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (lstServiceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < lstServiceInfos.size(); i++) {
            ActivityManager.RunningServiceInfo runningServiceInfo = lstServiceInfos.get(i);
            if (runningServiceInfo.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends an implicit broadcast with action Parameters.broadcast_ble_control and controlType set
     * to SDK_ENABLE; receivers of that action decide what to do with it.
     */
    private void startBLEScan() {
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_ENABLE);
        sendBroadcast(intent);
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {

    }

}
