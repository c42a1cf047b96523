/*
 * Dialog that scans for Bluetooth devices and hands the chosen one to a SelectListener. Building
 * it registers a DiscoveryReceiver and wraps that receiver's device list in a DeviceListAdapter;
 * show starts discovery. Receiver callbacks redraw the list, or dismiss the dialog when Bluetooth
 * is unavailable. An item click stops the scan and passes the device built from the row's address.
 * Every dismissal stops discovery and runs cleanup, which unregisters the receiver only once.
 */
package app.bluetooth.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.bluetooth.IdRes;
import app.bluetooth.LayoutRes;
import app.bluetooth.ui.DiscoveryReceiver.DiscoveryListener;

/**
 * 搜索蓝牙
 */
public class DeviceSelectDialog extends Dialog implements DiscoveryReceiver.DiscoveryListener {

    /**
     * Shares the receiver's list, so a change to that list appears after notifyDataSetChanged.
     */
    private DeviceListAdapter adapter;
    private DiscoveryReceiver receiver;

    private RelativeLayout searchLayout;

    private SelectListener listener;
    /**
     * Never reset, so after cleanup this dialog stays without a receiver; BluetoothConnector
     * builds a new dialog for each showDialog.
     */
    private boolean cleanedUp;

    public DeviceSelectDialog(Context context, SelectListener listener) {
        super(context);
        // 取消dailog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
        init();
    }

    private void init() {
        // Runs first because the adapter below takes the receiver's list.
        registerDiscoveryReceiver();
        // 获取蓝牙列表包装类
        // 获得扫描到的蓝牙列表
        adapter = new DeviceListAdapter(receiver.getDevices());
        View view = getLayoutInflater().inflate(LayoutRes.dialog_blutooh_select, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        searchLayout = view.findViewById(IdRes.rl_bluetooth_search);
        // 添加搜索事件
        ImageView refresh = view.findViewById(IdRes.iv_refresh);
        // Stops discovery, empties the shared list, restarts, then redraws the now empty list; new
        // finds appear through later DOING callbacks.
        refresh.setOnClickListener(v -> {
            receiver.cancelScan();// 取消所有搜索
            receiver.getDevices().clear();
            receiver.startScan();// 搜索
            adapter.notifyDataSetChanged();
        });
        // 对话框的取消事件
        Button cancel = view.findViewById(IdRes.btn_cancel);
        cancel.setOnClickListener(v -> dismiss());
        // ListView的事件
        ListView list = view.findViewById(IdRes.list_bluetooth);
        list.setOnItemClickListener((parent, itemView, position, id) -> {
            dismiss();//隐藏本界面
            receiver.cancelScan();//关闭搜索
            if (listener != null) {
                // Address and name are read before cleanup clears the adapter's list.
                String address = adapter.getDeviceAddress(position);
                String title = adapter.getDeviceName(position) + "\n" + address;
                // The title joins name and address with a newline.
                listener.onDeviceSelected(title, receiver.getRemoteDevice(address));
                // Without a listener the dismiss listener cleans up.
                cleanup();
            }
        });
        list.setAdapter(adapter);
        setContentView(view);// 给对话框设置显示内容
        // Every dismissal stops discovery and unregisters the receiver, whether from cancel, back,
        // item click or EXCEPTION.
        setOnDismissListener(dialog -> {
            // cleanup's flag makes this safe after an item click has already cleaned up.
            if (receiver != null) {
                receiver.cancelScan();
                cleanup();
            }
        });
    }

    private void registerDiscoveryReceiver() {
        // 设置广播信息过滤
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);// 找到设备
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 搜索结束
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);// 开始扫描
        // Lets the receiver restart discovery once the adapter finishes turning on.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 状态改变
        receiver = new DiscoveryReceiver(this);
        getContext().registerReceiver(receiver, intentFilter);// 注册广播
    }

    @Override
    public void onScanStarted() {
        searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanFinished() {

    }

    @Override
    public void onScanStatus(int status) {
        // PRE_STATUS, sent when discovery was already running, matches no case and changes
        // nothing.
        switch (status) {
            case DiscoveryListener.FINISHED:
            case DiscoveryListener.DOING:
                adapter.notifyDataSetChanged();
                break;
            case DiscoveryListener.EXCEPTION:
                // The dismiss listener then stops scanning and runs cleanup.
                dismiss();
        }
    }

    /**
     * Runs once; later calls do nothing, as a second unregisterReceiver would throw
     * IllegalArgumentException. The list is cleared and redrawn before the adapter drops it.
     */
    void cleanup() {
        if (cleanedUp) {
            return;
        }
        cleanedUp = true;
        receiver.getDevices().clear();
        adapter.notifyDataSetChanged();
        // After this no discovery broadcast reaches the receiver.
        getContext().unregisterReceiver(receiver);
        adapter.clear();
    }

    @Override
    public void show() {
        super.show();
        // Discovery starts only here, so building the dialog registers the receiver without
        // scanning.
        receiver.startScan();
    }

    public interface SelectListener {
        /**
         * 当蓝牙连接时
         *
         * @param title  标题信息
         * @param device 连接到的设备
         */
        void onDeviceSelected(String title, BluetoothDevice device);
    }

}
