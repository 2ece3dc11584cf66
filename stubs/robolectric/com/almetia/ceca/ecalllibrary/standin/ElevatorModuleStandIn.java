package com.almetia.ceca.ecalllibrary.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK.ECallUtils;
import com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK.RC4;
import com.almetia.ceca.ecalllibrary.eCallServer.EcallConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for one BLE elevator module (hall or car), which this machine lacks; it runs under
 * Robolectric's Bluetooth shadows on the main looper. While in range it advertises its name every
 * second to the LE scan callbacks registered with the adapter; it accepts a GATT connection, offers
 * the service ECallUtils uses, decodes each request frame and answers from the calls it holds:
 * "called" for a new hall call or floor, "called by another" for one already standing; set to fail
 * it gives no answer or a failure answer. Create one per module.
 */
public class ElevatorModuleStandIn {

    public static final int FAIL_NONE = 0;
    public static final int FAIL_NO_ANSWER = 1;
    public static final int FAIL_ANSWER = 2;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ADVERTISE_PERIOD = 1000;
    private static final long ANSWER_DELAY = 200;
    private static int modules;

    private final String moduleId;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> hallCalls = new HashSet<>();
    private final Set<Integer> carCalls = new HashSet<>();
    private int rssi = -60;
    private int encryptionType = EcallConfig.MODULE_ENCRYPTION_V1;
    private int failMode = FAIL_NONE;
    private int requests;

    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            advertise();
            handler.postDelayed(this, ADVERTISE_PERIOD);
        }
    };

    /** Also switches the phone's Bluetooth on (quietly, as at start). */
    public ElevatorModuleStandIn(String moduleId) {
        this.moduleId = moduleId;
        modules++;
        device = adapter.getRemoteDevice(String.format("EC:A1:00:00:%02X:%02X", modules >> 8 & 0xFF, modules & 0xFF));
        shadowOf(device).setName(moduleId);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        shadowOf(adapter).setEnabled(true);
    }

    public ElevatorModuleStandIn setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /** EcallConfig.MODULE_ENCRYPTION_V1 (default) or MODULE_ENCRYPTION_NULL. */
    public ElevatorModuleStandIn setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
        return this;
    }

    /** FAIL_NONE, FAIL_NO_ANSWER (the phone times out) or FAIL_ANSWER. */
    public ElevatorModuleStandIn setFailMode(int failMode) {
        this.failMode = failMode;
        return this;
    }

    /** In range: advertises now and every second; out of range: silent. */
    public void setInRange(boolean inRange) {
        handler.removeCallbacks(advertising);
        if (inRange) {
            handler.post(advertising);
        }
    }

    /** One advertisement, now, to every LE scan callback the app registered. */
    public void advertise() {
        byte[] name = moduleId.getBytes(StandardCharsets.US_ASCII);
        byte[] scanRecord = new byte[name.length + 2];
        scanRecord[0] = (byte) (name.length + 1);
        scanRecord[1] = 0x09;
        System.arraycopy(name, 0, scanRecord, 2, name.length);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, scanRecord);
        }
    }

    /** Standing hall calls (by direction, 0 when none given). */
    public Set<Integer> getHallCalls() {
        return hallCalls;
    }

    /** Standing car calls (by floor index). */
    public Set<Integer> getCarCalls() {
        return carCalls;
    }

    /** The car has come: standing calls are served. */
    public void clearCalls() {
        hallCalls.clear();
        carCalls.clear();
    }

    public int getRequestCount() {
        return requests;
    }

    /** Switches the phone's Bluetooth and sends the broadcast Android sends. */
    public static void setBluetoothOn(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    private void accept(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(ECallUtils.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(ECallUtils.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(ECallUtils.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(g, characteristic, status);
                if (characteristic == write) {
                    final byte[] request = shadowGatt.getLatestWrittenBytes().clone();
                    handler.postDelayed(() -> answer(gatt, shadowGatt, app, notify, request), ANSWER_DELAY);
                }
            }
        });
        handler.post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    private void answer(BluetoothGatt gatt, ShadowBluetoothGatt shadowGatt, BluetoothGattCallback app,
                        BluetoothGattCharacteristic notify, byte[] request) {
        requests++;
        boolean rc4 = encryptionType == EcallConfig.MODULE_ENCRYPTION_V1;
        byte[] frame = rc4 ? new RC4(ECallUtils.RC4_KEY).decrypt(request) : request;
        if (failMode == FAIL_NO_ANSWER || shadowGatt.isClosed() || frame.length != 3 || frame[0] != ECallUtils.FRAME_HEAD) {
            return;
        }
        byte result;
        if (failMode == FAIL_ANSWER) {
            result = ECallUtils.ANSWER_FAILED;
        } else if (frame[1] == ECallUtils.CMD_HALL_CALL) {
            result = hallCalls.add((int) frame[2]) ? ECallUtils.ANSWER_CALLED : ECallUtils.ANSWER_CALLED_BY_OTHER;
        } else if (frame[1] == ECallUtils.CMD_CAR_CALL) {
            result = carCalls.add((int) frame[2]) ? ECallUtils.ANSWER_CALLED : ECallUtils.ANSWER_CALLED_BY_OTHER;
        } else {
            result = ECallUtils.ANSWER_FAILED;
        }
        byte[] reply = {ECallUtils.FRAME_HEAD, frame[1], result};
        if (rc4) {
            reply = new RC4(ECallUtils.RC4_KEY).encrypt(reply);
        }
        notify.setValue(reply);
        app.onCharacteristicChanged(gatt, notify, reply);
    }
}
