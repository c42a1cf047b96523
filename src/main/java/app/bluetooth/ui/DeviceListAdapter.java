/*
 * Feeds the discovered device list to the picker's ListView, inflating each row once and reusing
 * it through a ViewHolder that shows the entry's toString. It holds the very list
 * DiscoveryReceiver fills, so notifyDataSetChanged shows new finds without copying. clear drops
 * the reference, after which getCount is 0.
 */
package app.bluetooth.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.bluetooth.IdRes;
import app.bluetooth.LayoutRes;

/**
 * 蓝牙选择列表数据类
 */
public class DeviceListAdapter extends BaseAdapter {

    private List<BluetoothDeviceInfo> devices;

    public DeviceListAdapter(List<BluetoothDeviceInfo> devices) {
        this.devices = devices;
    }

    /**
     * Positions follow list order, with bonded devices at the front; this and getDeviceName need
     * the list, so they cannot be used after clear.
     */
    public String getDeviceAddress(int index) {
        return devices.get(index).address;
    }

    public void clear() {
        devices = null;
    }

    public String getDeviceName(int position) {
        return devices.get(position).name;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers read rows through getDeviceAddress and getDeviceName instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row stores its holder as the tag; a recycled row gets it back and only rebinds
        // text.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), LayoutRes.item_blue_device_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(devices.get(position));
        return convertView;
    }

    /**
     * 界面绑定类
     */
    public class ViewHolder {
        private TextView nameView;

        public ViewHolder(View parent) {
            nameView = parent.findViewById(IdRes.tv_name_bond);
        }

        public void bind(BluetoothDeviceInfo bluetoothDeviceInfo) {
            nameView.setText(bluetoothDeviceInfo.toString());
        }
    }
}
