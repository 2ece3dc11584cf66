/*
 * Drives one request-and-answer exchange with a BLE device. connectAndWrite stores the UUIDs, data
 * and callback, arms a timeout and opens GATT. Each GATT event then advances one step: discover
 * services, enable notification, write the data, wait for a notification. Every failing step, and
 * the timeout, goes through fail, which closes the connection and reports at most once.
 * bluetoothGatt also marks which connection is live: closeBluetoothGatt nulls it, so queued events
 * for an older connection no longer match. Scanning is a thin pass-through to the adapter's LE
 * scan.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.almetia.ceca.ecalllibrary.eCallDriver.conn.BleCharacterCallback;
import com.almetia.ceca.ecalllibrary.eCallDriver.data.ScanResult;
import com.almetia.ceca.ecalllibrary.eCallDriver.exception.BleException;
import com.almetia.ceca.ecalllibrary.eCallDriver.exception.OtherException;
import com.almetia.ceca.ecalllibrary.eCallDriver.exception.TimeoutException;
import com.almetia.ceca.ecalllibrary.eCallDriver.scan.NameScanCallback;

import java.util.UUID;

/**
 * LE scan and one GATT connection at a time. Every GATT event is handled on the main thread;
 * events of a connection already closed are dropped.
 */
public class BleBluetooth {

    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the device to send notifications, which
     * setCharacteristicNotification alone only enables locally.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * GATT callbacks are re-posted to this main-looper handler, so every field is read and written
     * on one thread; the timeout also runs here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The live connection, or null; each GATT callback compares against it by identity.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Nulled on close, so nothing is reported after the connection ends.
     */
    private BleCharacterCallback characterCallback;
    private UUID serviceUuid;
    private UUID writeUuid;
    private UUID notifyUuid;
    private byte[] writeData;

    /**
     * Armed by connectAndWrite and removed on close or on the first notification, so one deadline
     * covers connecting, discovery, notification setup and the write.
     */
    private Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail(new TimeoutException());
        }
    };

    public BleBluetooth(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Hands itself to the callback before starting so the callback can reach this object; returns
     * the adapter's start result.
     */
    public boolean scan(NameScanCallback callback) {
        callback.setBleBluetooth(this);
        return bluetoothAdapter.startLeScan(callback);
    }

    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        bluetoothAdapter.stopLeScan(callback);
    }

    /**
     * Connects to the device, enables notification of notify, writes data to write (both in
     * service) and hands each notification to callback; a failure or no answer within
     * timeoutMillis goes to callback.onFailure and closes the connection.
     */
    public void connectAndWrite(ScanResult result, UUID service, UUID write, UUID notify, byte[] data,
                                long timeoutMillis, BleCharacterCallback callback) {
        // Closing first removes any earlier timeout and drops the earlier callback without an
        // onFailure, so a new exchange replaces the old one.
        closeBluetoothGatt();
        serviceUuid = service;
        writeUuid = write;
        notifyUuid = notify;
        writeData = data;
        characterCallback = callback;
        // Posted before connecting: with 10000 ms, the notification must arrive within ten seconds
        // of this call.
        handler.postDelayed(timeout, timeoutMillis);
        bluetoothGatt = result.getDevice().connectGatt(context, false, gattCallback);
    }

    /**
     * With no connection it only clears the timeout and callback, so repeated calls do nothing
     * more.
     */
    public void closeBluetoothGatt() {
        handler.removeCallbacks(timeout);
        characterCallback = null;
        if (bluetoothGatt != null) {
            BluetoothGatt gatt = bluetoothGatt;
            // Nulled before disconnect, so any event arriving afterwards fails the identity check
            // in gattCallback.
            bluetoothGatt = null;
            gatt.disconnect();
            gatt.close();
        }
    }

    private void fail(BleException exception) {
        // Read before closing, because closeBluetoothGatt nulls it; a second fail for the same
        // connection finds null and reports nothing.
        BleCharacterCallback callback = characterCallback;
        closeBluetoothGatt();
        if (callback != null) {
            callback.onFailure(exception);
        }
    }

    /**
     * Called only once notification is set up, so the answer is not missed; a false return from
     * writeCharacteristic means the write was not queued.
     */
    private void writeRequest(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic = gatt.getService(serviceUuid).getCharacteristic(writeUuid);
        characteristic.setValue(writeData);
        if (!gatt.writeCharacteristic(characteristic)) {
            fail(new OtherException("write failed"));
        }
    }

    private void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        // The service and both characteristics must exist, or the exchange fails before anything
        // is written.
        if (status != BluetoothGatt.GATT_SUCCESS || service == null
                || service.getCharacteristic(writeUuid) == null || service.getCharacteristic(notifyUuid) == null) {
            fail(new OtherException("service not found"));
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(notifyUuid);
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            fail(new OtherException("notification refused"));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // With no configuration descriptor there is nothing to wait for, so the request goes out
        // at once instead of after onDescriptorWrite.
        if (descriptor == null) {
            writeRequest(gatt);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            fail(new OtherException("notification refused"));
        }
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(() -> {
                if (gatt != bluetoothGatt) {
                    return;
                }
                // Any non-success status, or any state other than connected (a later disconnect
                // too), fails the exchange.
                if (status != BluetoothGatt.GATT_SUCCESS || newState != BluetoothProfile.STATE_CONNECTED) {
                    fail(new OtherException("connection lost"));
                } else if (!gatt.discoverServices()) {
                    fail(new OtherException("service discovery failed"));
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(() -> {
                if (gatt == bluetoothGatt) {
                    BleBluetooth.this.onServicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(() -> {
                if (gatt != bluetoothGatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeRequest(gatt);
                } else {
                    fail(new OtherException("notification refused"));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(() -> {
                // A successful write does nothing here; the exchange then waits for the
                // notification.
                if (gatt == bluetoothGatt && status != BluetoothGatt.GATT_SUCCESS) {
                    fail(new OtherException("write failed"));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            handler.post(() -> {
                if (gatt == bluetoothGatt && characterCallback != null) {
                    // Only the timeout is cleared; the connection stays open and further
                    // notifications keep reaching the callback until closeBluetoothGatt is called.
                    handler.removeCallbacks(timeout);
                    characterCallback.onSuccess(characteristic);
                }
            });
        }
    };
}
