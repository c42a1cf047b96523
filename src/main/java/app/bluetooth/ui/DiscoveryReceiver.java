/*
 * Wraps the default BluetoothAdapter to start and stop discovery, and turns discovery broadcasts
 * into a device list and DiscoveryListener status calls. onReceive puts bonded finds at the front
 * and unbonded ones at the end, then reports DOING; the end of discovery reports FINISHED.
 * startScan and cancelScan report EXCEPTION when there is no adapter. The dialog and its list
 * adapter read and clear the device list directly.
 */
package app.bluetooth.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙扫描设备回调接收器
 */
public class DiscoveryReceiver extends BroadcastReceiver {

    /**
     * getDefaultAdapter gives null on hardware without Bluetooth; both scan methods then report
     * EXCEPTION.
     */
    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The same instance is given to DeviceListAdapter and cleared in place by the dialog, never
     * replaced.
     */
    private List<BluetoothDeviceInfo> devices = new ArrayList<>();
    private DiscoveryListener listener;

    public DiscoveryReceiver(DiscoveryListener listener) {
        this.listener = listener;
    }

    /**
     * 获取扫描到的蓝牙设备
     *
     * @param address mac地址
     * @return 蓝牙设备
     */
    public BluetoothDevice getRemoteDevice(String address) {
        // Builds a device object from the address; the platform throws IllegalArgumentException
        // for a malformed address.
        return adapter.getRemoteDevice(address);
    }

    /**
     * 停止扫描
     */
    public void cancelScan() {
        if (adapter == null) {
            listener.onScanStatus(DiscoveryListener.EXCEPTION);
            return;
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    public List<BluetoothDeviceInfo> getDevices() {
        return devices;
    }

    /**
     * 开始扫描蓝牙
     */
    public void startScan() {
        if (adapter == null) {
            listener.onScanStatus(DiscoveryListener.EXCEPTION);
            return;
        }
        if (adapter.isDiscovering()) {
            // Discovery already running is left alone, so the list is not reset.
            listener.onScanStatus(DiscoveryListener.PRE_STATUS);
            return;
        }
        if (!adapter.isEnabled()) {//确保已经启动蓝牙
            // enable works asynchronously, so discovery may not start here; the
            // ACTION_STATE_CHANGED branch starts it once the adapter reports STATE_ON.
            adapter.enable();
        }
        //开始扫描
        adapter.startDiscovery();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // On releases before KitKat every broadcast is ignored, so the list and status never
        // update.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            switch (intent.getAction()) {
                // 找到设备
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice
                            .EXTRA_DEVICE);
                    String name = device.getName();
                    int bondState = device.getBondState();
                    BluetoothDeviceInfo deviceInfo = new BluetoothDeviceInfo(name, device
                            .getAddress());
                    // Each broadcast adds a new entry; devices in BOND_BONDING are not listed.
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        deviceInfo.setBonded(true);
                        devices.add(0, deviceInfo);
                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        deviceInfo.setBonded(false);
                        devices.add(deviceInfo);
                    }
                    break;
                // 状态改变时
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Restarts discovery after Bluetooth turns on, and returns without a status
                    // call.
                    if (adapter.getState() == BluetoothAdapter.STATE_ON) {
                        if (!adapter.isDiscovering()) {
                            adapter.startDiscovery();
                        }
                    }
                    return;
                // 扫描开始
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    listener.onScanStarted();
                    break;
                // 扫描结束
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    listener.onScanFinished();
                    // FINISHED makes the dialog redraw the list.
                    listener.onScanStatus(DiscoveryListener.FINISHED);
                    return;
                default:
                    return;
            }
            // Reached only for ACTION_FOUND and ACTION_DISCOVERY_STARTED; the dialog redraws on
            // DOING.
            listener.onScanStatus(DiscoveryListener.DOING);
        }
    }

    public interface DiscoveryListener {
        void onScanStarted();

        void onScanFinished();

        /**
         * Status codes passed to onScanStatus.
         */
        int PRE_STATUS = 1;
        int DOING = 2;
        int EXCEPTION = 0;
        int FINISHED = 3;

        void onScanStatus(int status);
    }
}
