/*
 * Holds a found device's name and address for the picker list, shown as the name or, when that is
 * empty, the address.
 */
package app.bluetooth.ui;

import android.text.TextUtils;

/**
 * 蓝牙设备信息类
 */
public class BluetoothDeviceInfo {
    public String address;
    public String name;

    public BluetoothDeviceInfo(String name, String address) {
        this.address = address;
        this.name = name;
    }

    public void setBonded(boolean bonded) {

    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(name) ? address : name;
    }
}
