/*
 * Runs the automatic calling cycle inside a service; _onCreate builds the module store, the
 * BleBluetooth driver and a Bluetooth on/off receiver, and must precede every other call.
 * startScan scans for the registered module ids, and each sighting is posted to the main thread
 * and handled by onFound. onFound restores the module from the store, tracks it in inRange with a
 * last-seen time and decides whether to call it. rangeCheck ages out silent modules once per
 * second while any remain. call runs one exchange at a time through bleManager, and finishCall
 * turns the answer into a data point and a report to mCallback.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.almetia.ceca.ecalllibrary.eCallDriver.bluetooth.BleBluetooth;
import com.almetia.ceca.ecalllibrary.eCallDriver.conn.BleCharacterCallback;
import com.almetia.ceca.ecalllibrary.eCallDriver.data.ScanResult;
import com.almetia.ceca.ecalllibrary.eCallDriver.exception.BleException;
import com.almetia.ceca.ecalllibrary.eCallDriver.scan.NameScanCallback;
import com.almetia.ceca.ecalllibrary.eCallServer.ECallModule;
import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.almetia.ceca.ecalllibrary.eCallServer.EcallConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The calling library's work: scans for the registered modules, calls the elevator through them
 * and reports EcallConfig codes to ECallService.Callback on the main thread.
 *
 * Module protocol: a module offers SERVICE_UUID with WRITE_UUID (the phone writes a request) and
 * NOTIFY_UUID (the module notifies its answer). Request {FRAME_HEAD, CMD_HALL_CALL, direction} or
 * {FRAME_HEAD, CMD_CAR_CALL, floor index}; answer {FRAME_HEAD, cmd, ANSWER_*}. With
 * MODULE_ENCRYPTION_V1 each frame is RC4 with RC4_KEY, a fresh key stream per frame.
 * callTiming is a signal level, rssi + 100: a module calls once its level reaches callTiming.
 * Enabled from the start, so a service started in the background scans once modules are registered.
 */
public class ECallUtils {

    public static final UUID SERVICE_UUID = UUID.fromString("5ec0a110-0000-4c6c-8a11-e1e7a7040000");
    public static final UUID WRITE_UUID = UUID.fromString("5ec0a110-0001-4c6c-8a11-e1e7a7040000");
    public static final UUID NOTIFY_UUID = UUID.fromString("5ec0a110-0002-4c6c-8a11-e1e7a7040000");
    public static final byte[] RC4_KEY = "eCall-module-key-v1".getBytes(StandardCharsets.US_ASCII);
    public static final byte FRAME_HEAD = (byte) 0xEC;
    public static final byte CMD_HALL_CALL = 1;
    public static final byte CMD_CAR_CALL = 2;
    public static final byte ANSWER_CALLED = 0;
    public static final byte ANSWER_CALLED_BY_OTHER = 1;
    public static final byte ANSWER_FAILED = 2;

    /**
     * Passed to connectAndWrite; it bounds the whole exchange up to the first answer.
     */
    private static final long CALL_TIMEOUT = 10000;
    private static final long RANGE_CHECK_PERIOD = 1000;

    public static IBinder mBinder;
    /**
     * Where report sends codes; when null, codes are only logged.
     */
    public static ECallService.Callback mCallback;
    public static BleBluetooth bleManager;

    private static ECallDataProcess dataProcess;
    private static ECallUtils serviceUtils;

    /**
     * Mode read by startScan and onFound: PROCESS_STOP blocks both,
     * PROCESS_FIXED_MEASURE_CALLTIMING measures instead of calling, and
     * PROCESS_FIXED_HALLCALL_FIRST holds car calls back.
     */
    public int eCallProcess;

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    private NameScanCallback scanCallback;
    /**
     * Keyed by module id in order of entry; whether it is empty decides if rangeCheck keeps
     * running and what _isInEcallRange answers.
     */
    private Map<String, ECallModule> inRange = new LinkedHashMap<>();
    /**
     * elapsedRealtime of each in-range module's latest sighting.
     */
    private Map<String, Long> seenAt = new HashMap<>();
    /**
     * Ids already handled during this stay in range; ids that failed restore are added too, and
     * only stop clears those.
     */
    private Set<String> called = new HashSet<>();
    /**
     * True while an exchange runs, so only one module is called at a time.
     */
    private boolean calling;
    /**
     * Set by a hall call that succeeded or was called by another, and cleared only in stop; it
     * releases car calls in hall-first mode.
     */
    private boolean hallCalled;

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Turning Bluetooth off only stops the scan and leaves inRange to rangeCheck, which
            // drops modules after RANGE_TIME without sightings.
            if (state == BluetoothAdapter.STATE_ON) {
                event(EcallConfig.Code_Ble_PoweredOn, EcallConfig.DP_14_BLE_OPEN);
                startScan();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                event(EcallConfig.Code_Ble_PoweredOff, EcallConfig.DP_15_BLE_CLOSE);
                stopScan();
            }
        }
    };

    /**
     * Removes modules not seen for RANGE_TIME or longer; clearing their called entry lets them be
     * called again when they return. The iterator's remove keeps the loop valid while deleting.
     */
    private Runnable rangeCheck = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            Iterator<Map.Entry<String, ECallModule>> it = inRange.entrySet().iterator();
            while (it.hasNext()) {
                ECallModule module = it.next().getValue();
                if (now - seenAt.get(module.moduleId) >= EcallConfig.RANGE_TIME) {
                    it.remove();
                    seenAt.remove(module.moduleId);
                    called.remove(module.moduleId);
                    // Any type other than car is logged as a hall leave.
                    module.updateDataPoint(module.moduleType == EcallConfig.MODULE_CAR
                            ? EcallConfig.DP_13_CAR_CALL_LEAVE : EcallConfig.DP_7_HALL_CALL_LEAVE, 0);
                    report(EcallConfig.Code_eCall_OutOfRange, module);
                }
            }
            // Stops rescheduling once nothing is in range; onFound starts it again for the next
            // module.
            if (!inRange.isEmpty()) {
                handler.postDelayed(this, RANGE_CHECK_PERIOD);
            }
        }
    };

    public ECallUtils() {
    }

    public void _onCreate(Service service) {
        context = service.getApplicationContext();
        // Statics: serviceUtils and bleManager always point to the latest instance created.
        serviceUtils = this;
        dataProcess = new ECallDataProcess(context);
        bleManager = new BleBluetooth(context);
        context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void _onDestroy() {
        // Cleared first, so sightings still queued on the main thread return early in onFound.
        enabled = false;
        stop();
        context.unregisterReceiver(bluetoothStateReceiver);
    }

    public void _eCallRegisteList(List<ECallModule> bmList) {
        // Replaces the whole stored list; the restarted scan then uses the new ids.
        dataProcess.deleteModuleList();
        dataProcess.insertModuleList(bmList);
        if (enabled) {
            startScan();
        }
    }

    public void _eCallEnable() {
        enabled = true;
        // Logged under DEFAULT_EVENTLOG_ID rather than a real module.
        new ECallModule(EcallConfig.DEFAULT_EVENTLOG_ID).updateDataPoint(EcallConfig.DP_16_ECALL_ENABLE, 0);
        startScan();
    }

    public void _eCallDisable() {
        enabled = false;
        // stop also forgets in-range and called state, so enabling again starts from scratch.
        stop();
        new ECallModule(EcallConfig.DEFAULT_EVENTLOG_ID).updateDataPoint(EcallConfig.DP_17_ECALL_DISABLE, 0);
    }

    public String _eCallGetDatapoint() {
        return dataProcess.getDpInfo();
    }

    public void _eCallClearDatapoint() {
        dataProcess.deleteDp();
    }

    public void _getModuleList(List<String> moduleList) {
        dataProcess.queryModuleIdList(moduleList);
    }

    public boolean _isInEcallRange() {
        return !inRange.isEmpty();
    }

    public static void _setDefault(ECallModule module) {
        module.moduleId = EcallConfig.DEFAULT_MODULE_ID;
        module.mappingTable = EcallConfig.DEFAULT_MAPPING_TABLE;
        module.callTiming = EcallConfig.DEFAULT_CALL_TIMING;
        module.moduleType = EcallConfig.MODULE_UNDEFINE;
        module.activateFloor = EcallConfig.UNDEF_FLOOR;
        module.obCurrentFloor = EcallConfig.UNDEF_FLOOR;
        module.obTargetFloorIndex = String.valueOf(EcallConfig.UNDEF_FLOOR);
    }

    public static void _setObTargetFloorIndex(ECallModule module, String label) {
        try {
            // mappingTable is a JSON object from floor label to index. For example, table
            // {"3F":"2"} with label 3F gives "2". A missing label or an unparsable table falls
            // back to UNDEF_FLOOR.
            module.obTargetFloorIndex = new JSONObject(module.mappingTable).getString(label);
        } catch (JSONException e) {
            module.obTargetFloorIndex = String.valueOf(EcallConfig.UNDEF_FLOOR);
        }
    }

    public int _restore(ECallModule module) {
        // The row starts with the id and queryModuleInfo appends the stored columns; fewer than 14
        // entries means no row was found.
        List<Object> row = new ArrayList<>();
        row.add(module.moduleId);
        dataProcess.queryModuleInfo(row);
        if (row.size() < 14) {
            return EcallConfig.Code_UnregistModule;
        }
        // Filled before the activation and type checks, so callers see these fields even on
        // Code_UnactivateModule or an unsupported type; every column is a String, and a
        // non-numeric one throws NumberFormatException.
        module.mappingTable = (String) row.get(2);
        module.moduleType = toInt(row.get(3));
        module.isActivate = toInt(row.get(4));
        module.activateFloor = toInt(row.get(5));
        module.targetFloor = (String) row.get(6);
        module.callTiming = toInt(row.get(7));
        module.moduleVer = toInt(row.get(8));
        module.moduleMode = toInt(row.get(9));
        module.moduleEncryptionType = toInt(row.get(10));
        module.targetDirection = toInt(row.get(11));
        module.startDate = Long.parseLong((String) row.get(12));
        module.endDate = Long.parseLong((String) row.get(13));
        _setObTargetFloorIndex(module, module.targetFloor);
        if (module.isActivate != EcallConfig.ACTIVATE_TURE) {
            return EcallConfig.Code_UnactivateModule;
        }
        if (module.moduleType != EcallConfig.MODULE_HALL && module.moduleType != EcallConfig.MODULE_CAR) {
            return EcallConfig.Code_ERR_UnsupportModuleType;
        }
        return EcallConfig.Code_NoErr;
    }

    public void _updateDataPoint(ECallModule module, int dataPoint, int measureTimes) {
        // The status and count are kept on the module, so the inserted row records them along with
        // its other fields.
        module.obStatus = dataPoint;
        module.obMeasureTimes = measureTimes;
        dataProcess.insertDpInfo(module);
    }

    public static long getLongTime() {
        return System.currentTimeMillis();
    }

    public static int getAppMode() {
        // Before _onCreate there is no instance, and PROCESS_NORMAL is assumed.
        return serviceUtils == null ? EcallConfig.PROCESS_NORMAL : serviceUtils.eCallProcess;
    }

    private static int toInt(Object value) {
        return Integer.parseInt((String) value);
    }

    private void startScan() {
        // Stopping first keeps at most one scan callback live.
        stopScan();
        if (!enabled || eCallProcess == EcallConfig.PROCESS_STOP) {
            return;
        }
        List<String> names = new ArrayList<>();
        dataProcess.queryModuleIdList(names);
        scanCallback = new NameScanCallback(names.toArray(new String[0])) {
            @Override
            public void onDeviceFound(final ScanResult result) {
                // Posted to the main thread, where all tracking state is read and written.
                handler.post(() -> onFound(result));
            }
        };
        bleManager.scan(scanCallback);
    }

    private void stopScan() {
        if (scanCallback != null) {
            scanCallback.notifyScanCancel();
            scanCallback = null;
        }
    }

    private void stop() {
        // Cancels the scan, the range check and any exchange, then forgets all in-range, called
        // and call state.
        stopScan();
        handler.removeCallbacks(rangeCheck);
        bleManager.closeBluetoothGatt();
        calling = false;
        hallCalled = false;
        inRange.clear();
        seenAt.clear();
        called.clear();
    }

    private void onFound(ScanResult result) {
        if (!enabled || eCallProcess == EcallConfig.PROCESS_STOP) {
            return;
        }
        // The advertised device name serves as the module id; any code from restore other than
        // Code_NoErr ends handling.
        ECallModule module = new ECallModule(result.getDevice().getName());
        int code = module.restore();
        String id = module.moduleId;
        if (code != EcallConfig.Code_NoErr) {
            // add returns true only for a new id, so the unregistered or unactivated data point is
            // written once per id.
            if (called.add(id)) {
                module.updateDataPoint(code == EcallConfig.Code_UnactivateModule
                        ? EcallConfig.DP_19_MODULE_UNACTIVATE : EcallConfig.DP_18_MODULE_UNREGISTE, 0);
            }
            return;
        }
        module.obRssi = result.getRssi();
        // Refreshed on every sighting, even for modules already in range, so rangeCheck measures
        // the time since the latest one.
        seenAt.put(id, SystemClock.elapsedRealtime());
        if (!inRange.containsKey(id)) {
            // rangeCheck reschedules itself only while inRange is non-empty, so it is started when
            // the first module enters.
            if (inRange.isEmpty()) {
                handler.postDelayed(rangeCheck, RANGE_CHECK_PERIOD);
            }
            inRange.put(id, module);
            module.updateDataPoint(module.moduleType == EcallConfig.MODULE_CAR
                    ? EcallConfig.DP_8_ENTER_CAR : EcallConfig.DP_2_ENTER_LOBBY, 0);
            report(EcallConfig.Code_eCall_EnterNewCallRange, module);
        }
        // One exchange at a time across all modules, and each module at most once per stay in
        // range.
        if (called.contains(id) || calling) {
            return;
        }
        // endDate 0 means no end; an expired module is reported once and marked called, so later
        // sightings skip it.
        if (module.endDate != 0 && getLongTime() > module.endDate) {
            called.add(id);
            report(EcallConfig.Code_eCall_EXPIRE, module);
            return;
        }
        // Example: rssi -58 gives level 42, which calls a module with callTiming 40; rssi -65
        // gives 35 and waits for a stronger sighting.
        int level = result.getRssi() + 100;
        if (eCallProcess == EcallConfig.PROCESS_FIXED_MEASURE_CALLTIMING) {
            called.add(id);
            // Measure mode stores the level as callTiming and reports it without calling.
            module.callTiming = level;
            report(EcallConfig.Code_eCall_MeasureCallTiming, module);
            return;
        }
        // A held-back car module is not added to called, so a later sighting retries once
        // hallCalled is set.
        if (level < module.callTiming || (eCallProcess == EcallConfig.PROCESS_FIXED_HALLCALL_FIRST
                && module.moduleType == EcallConfig.MODULE_CAR && !hallCalled)) {
            return;
        }
        call(module, result);
    }

    private void call(final ECallModule module, ScanResult result) {
        final boolean hall = module.moduleType == EcallConfig.MODULE_HALL;
        calling = true;
        called.add(module.moduleId);
        module.updateDataPoint(hall ? EcallConfig.DP_3_START_HALL_CALL : EcallConfig.DP_9_START_CAR_CALL, 0);
        final byte cmd = hall ? CMD_HALL_CALL : CMD_CAR_CALL;
        // Hall calls send targetDirection and car calls send the floor index; the int keeps its
        // low 8 bits, so 258 goes out as 2, and a non-numeric index throws NumberFormatException.
        byte[] request = {FRAME_HEAD, cmd, (byte) (hall ? module.targetDirection : Integer.parseInt(module.obTargetFloorIndex))};
        final boolean rc4 = module.moduleEncryptionType == EcallConfig.MODULE_ENCRYPTION_V1;
        if (rc4) {
            request = new RC4(RC4_KEY).encrypt(request);
        }
        bleManager.connectAndWrite(result, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID, request, CALL_TIMEOUT,
                new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        byte[] answer = characteristic.getValue();
                        if (rc4) {
                            answer = new RC4(RC4_KEY).decrypt(answer);
                        }
                        // Valid means exactly three bytes echoing FRAME_HEAD and this cmd;
                        // anything else, and any third byte other than ANSWER_CALLED or
                        // ANSWER_CALLED_BY_OTHER, ends as a failure.
                        boolean valid = answer.length == 3 && answer[0] == FRAME_HEAD && answer[1] == cmd;
                        // Closing stops further notifications from reaching this callback, since a
                        // notification only clears the timeout.
                        bleManager.closeBluetoothGatt();
                        finishCall(module, hall, valid ? answer[2] : ANSWER_FAILED);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        // BleBluetooth closes the connection before calling onFailure, timeouts
                        // included.
                        eLog.i("call " + module.moduleId + " failed: " + exception);
                        finishCall(module, hall, ANSWER_FAILED);
                    }
                });
    }

    private void finishCall(ECallModule module, boolean hall, int answer) {
        // Clearing calling lets another module's next sighting start a call; this module stays in
        // called until it leaves range.
        calling = false;
        if (answer == ANSWER_CALLED) {
            hallCalled |= hall;
            module.updateDataPoint(hall ? EcallConfig.DP_4_HALL_CALL_OK : EcallConfig.DP_10_CAR_CALL_OK, 0);
            report(hall ? EcallConfig.Code_eCall_HallCallSuccess : EcallConfig.Code_eCall_CarCallSuccess, module);
        } else if (answer == ANSWER_CALLED_BY_OTHER) {
            hallCalled |= hall;
            module.updateDataPoint(hall ? EcallConfig.DP_6_HALL_CALL_BYOTHER : EcallConfig.DP_12_CAR_CALL_BYOTHER, 0);
            report(hall ? EcallConfig.Code_eCall_HallCallSuccessByOther : EcallConfig.Code_eCall_CarCallSuccessByOther, module);
        } else {
            module.updateDataPoint(hall ? EcallConfig.DP_5_HALL_CALL_FAILED : EcallConfig.DP_11_CAR_CALL_FAILED, 0);
            report(hall ? EcallConfig.Code_eCall_HallCallFail : EcallConfig.Code_eCall_CarCallFail, module);
        }
    }

    private void event(int code, int dataPoint) {
        // Power events are logged and reported under DEFAULT_EVENTLOG_ID.
        ECallModule module = new ECallModule(EcallConfig.DEFAULT_EVENTLOG_ID);
        module.updateDataPoint(dataPoint, 0);
        report(code, module);
    }

    private void report(int code, ECallModule module) {
        eLog.i("code " + code + " module " + module.moduleId);
        if (mCallback != null) {
            mCallback.eCallCallBack(code, module);
        }
    }
}
