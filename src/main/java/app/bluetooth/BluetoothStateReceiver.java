/*
 * Reacts to Bluetooth broadcasts by logging adapter on and off and device links coming up or
 * dropping. When the adapter turns off or any link drops, it sends an "isConnected" call to
 * callbackHandler and, if the reply is 1, a "disconnect" call. The handler is the
 * PrinterConnectHandler that registerWith sets through setCallbackHandler, so these calls run
 * through the same dispatch as calls from the "printer_connect_method" channel. setCallbackHandler
 * must run before either event arrives, because callbackHandler is used unchecked.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import h.a.d.a.i_2;
import h.a.d.a.j_2;

/***
 * 蓝牙状态广播事件，当用户断开或挂断时需要在这里进行处理
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * Target of the isConnected and disconnect calls; it stays null until setCallbackHandler runs.
     */
    j_2.c_2 callbackHandler;

    public void setCallbackHandler(j_2.c_2 callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String logTag = "bluetooth";
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED: //蓝牙状态改变
                // A missing extra reads as 0, which matches neither case below, so nothing
                // happens.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Log.e(logTag, "蓝牙已开启");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.e(logTag, "蓝牙已关闭");
                        // The empty argument is not a valid Bluetooth address, so
                        // PrinterConnectHandler counts any live printer connection as a match.
                        callbackHandler.a(new i_2("isConnected",""), new j_2.d_2() {
                            @Override
                            public void a(Object result) {
                                Integer value = (Integer) result;
                                // replyConnected answers 1 for connected and 0 otherwise; only 1
                                // leads to a disconnect.
                                if (value == 1) {
                                    // Null is passed for the result because the disconnect branch
                                    // never replies.
                                    callbackHandler.a(new i_2("disconnect",""), null);
                                }
                            }

                            // The other two reply methods are ignored, so only a successful 1
                            // triggers a disconnect.
                            @Override
                            public void a(String errorCode, String errorMessage, Object errorDetails) {

                            }

                            @Override
                            public void a() {

                            }
                        });
                        break;
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED: //设备连接
                Log.e(logTag, "蓝牙设备:" + device.getName() + "已链接");
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED://设备连接断开
                Log.e(logTag, "蓝牙设备:" + device.getName() + "已断开");
                // Disconnect only if the handler reports a live connection to this very device;
                // other devices, such as a headset, come and go on their own.
                callbackHandler.a(new i_2("isConnected",device.getAddress()), new j_2.d_2() {
                    @Override
                    public void a(Object result) {
                        Integer value = (Integer) result;
                        if (value == 1) {
                            callbackHandler.a(new i_2("disconnect",""), null);
                        }
                    }

                    @Override
                    public void a(String errorCode, String errorMessage, Object errorDetails) {

                    }

                    @Override
                    public void a() {

                    }
                });
                break;
            default:
                break;
        }
    }
}
