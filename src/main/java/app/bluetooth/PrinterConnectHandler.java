/*
 * Connects a BluetoothConnector to the two channels opened in registerWith. Method calls are
 * dispatched by name in a(i_2, d_2), and status strings from buildResponse are pushed to the event
 * sink stored when a listener subscribes. The connector reports link changes through onMessage:
 * modes 2 and 3 emit code -1, while mode 7 closes the picker, records the connection and emits
 * code 0 with the device name. The same instance is the BluetoothStateReceiver's callback handler,
 * so the receiver's calls use this dispatch too.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import e.a.a.e_2;

import h.a.d.a.c_2;
import h.a.d.a.i_2;
import h.a.d.a.j_2;

import app.bluetooth.connection.BluetoothConnection;
import app.bluetooth.connection.ConnectionFactory;
import app.bluetooth.ui.BluetoothConnector;

public class PrinterConnectHandler implements j_2.c_2, c_2.d_2, BluetoothConnector.MessageListener {
    //打印机管理对象
    private BluetoothConnector printerManager;
    //当前连接的打印机
    private BluetoothConnection printerDevice;
    //事件通道
    private c_2.b_2 eventSink;

    /**
     * Kept so disconnect can build a replacement BluetoothConnector.
     */
    private final io.flutter.embedding.engine.h.a.b_2 binding;
    //插件启动事件

    private PrinterConnectHandler(io.flutter.embedding.engine.h.a.b_2 binding) {
        this.binding = binding;
        printerManager = new BluetoothConnector(binding, this, ConnectionFactory.MODE_SERIAL_PORT);
    }

    //注册插件
    public static void registerWith(final io.flutter.embedding.engine.h.a.b_2 binding, BluetoothStateReceiver stateReceiver) {
        PrinterConnectHandler instance = new PrinterConnectHandler(binding);
        // Makes the receiver's isConnected and disconnect calls run through this instance's
        // dispatch.
        stateReceiver.setCallbackHandler(instance);
        final j_2 methodChannel = new j_2(binding.b(), "printer_connect_method");
        final c_2 eventChannel = new c_2(binding.b(), "printer_connect_event");
        methodChannel.a(instance);
        eventChannel.a(instance);
    }

    @Override
    public void a(i_2 call, final j_2.d_2 result) {
        // Parsed for every call; String.valueOf turns a null argument into the text "null", and a
        // parse that throws yields null.
        e_2 cmd = parseArguments(call.b);//方法参数
        switch (call.a) {
            case "getPlatformVersion":
                result.a("Android " + android.os.Build.VERSION.RELEASE);
                break;
            case "connect"://连接打印机
                // connect, disconnect and test never answer result; BluetoothStateReceiver relies
                // on this when it passes null as the disconnect result.
                connect(cmd);
                break;
            case "disconnect"://断开连接
                disconnect();
                break;
            case "isConnected"://是否已经连接
                // Gets the raw argument, not cmd, because it is checked as a Bluetooth address.
                replyConnected(call.b, result);
                break;
            case "sendPrintInfo"://发送打印信息
                sendPrintInfo(cmd, result);
                break;
            case "test":
                sendCallback();
                break;
            case "state":
                replyState(result);
                break;
            default:
                break;
        }
    }

    //*************************同步广播事件*********************************************
    //设备事件回调
    @Override
    public void onMessage(int mode, String name) {
        switch (mode) {
            case 2:
            case 3://连接断开事件
                sendEvent(buildResponse(-1, null));
                break;
            case 7://连接成功事件
                // The picker is closed and printerDevice recorded before the event, so a state
                // call made on receipt already sees the new connection.
                printerManager.dismissDialog();
                printerDevice = printerManager.getConnection();
                sendEvent(buildResponse(0, name));
        }
    }

    private e_2 parseArguments(Object args) {
        try {
            return e.a.a.a.b(String.valueOf(args));
        } catch (Exception exception) {
            return null;
        }
    }

    /***
     * 发送蓝牙连接回调
     */
    private void sendEvent(String message) {
        // Events sent before the Flutter side starts listening are dropped.
        if (eventSink!=null) {
            eventSink.a(message);
        }
    }

    //build普通接口打印机 连接成功信息回调
    private String buildResponse(int state, String name) {
        e_2 result = new e_2();
        switch (state) {
            case 0://代表连接成功事件
                result.put("code", 0);
                result.put("msg", "连接成功");
                result.put("name",name);
                return result.a();
            case -1://连接断开时通知
                result.put("code", -1);
                // A null or empty name falls back to the fixed disconnect message; otherwise the
                // name becomes the msg.
                if (TextUtils.isEmpty(name)) {
                    result.put("msg", "连接已经断开");
                } else {
                    result.put("msg", name);
                }
                return result.a();
            case 1://打印中
                result.put("code", 1);
                if (TextUtils.isEmpty(name)) {
                    result.put("msg", "打印指令已经发送");
                } else {
                    result.put("msg", name);
                }
                return result.a();
        }
        // Any other state gives an empty string, which sendEvent still passes on.
        return "";
    }

    //*************************同步广播事件*********************************************

    //*************************同步方法************************************************
    //连接打印机
    private void connect(e_2 arg) {
        // Uses the static activity from PrintUtilPlugin, which is set only while an Activity is
        // bound; the dialog is shown before the mode from "type" is applied.
        printerManager.showDialog(PrintUtilPlugin.activity);//展示蓝牙选择弹窗,进行选择连接
        printerManager.setMode(arg.c("type"));
    }

    //断开打印机连接
    private void disconnect() {
        printerManager.cancel();
        // The replacement starts again in serial-port mode, so a mode set by an earlier connect
        // does not carry over.
        printerManager = new BluetoothConnector(binding, this, ConnectionFactory.MODE_SERIAL_PORT);
    }

    //返回蓝牙连接状态
    private void replyState(j_2.d_2 result) {
        // Before the first connection there is no device, which reads as disconnected.
        result.a(printerDevice == null ? BluetoothProfile.STATE_DISCONNECTED : printerDevice.getState());
    }

    //返回蓝牙连接状态
    private void replyConnected(Object address, j_2.d_2 result) {
        boolean connect = false;
        // Example: adapter off passes "", which checkBluetoothAddress rejects, so any live
        // connection gives 1. A link drop passes a valid address, giving 1 only when it equals the
        // connected device's address. With no live connection the reply is 0.
        if (getConnectedDevice() != null && getConnectedDevice().isConnected()) {
            // BluetoothStateReceiver passes the address of a device whose link dropped; then only
            // a connection to that device counts.
            connect = !BluetoothAdapter.checkBluetoothAddress(String.valueOf(address))
                    || address.equals(getConnectedDevice().getAddress());
        }
        result.a(boolToInt(connect));
    }

    //发送打印信息
    private void sendPrintInfo(final e_2 arg, j_2.d_2 result) {
        if (printerManager.getConnection() != null) {
            if (printerManager.getConnection().isConnected()) {
                printerManager.getConnection().send(arg.d("command"));
                sendEvent(buildResponse(1, null));
            } else {
                sendEvent(buildResponse(-1, null));
            }
        } else {
            sendEvent(buildResponse(-1, null));
        }
        // Always answers true; whether the command went out is reported only as a code 1 or -1
        // event.
        result.a(true);
    }

    //获取当前已经连接的设备
    private BluetoothConnection getConnectedDevice() {
        return printerManager.getConnection();
    }

    private int boolToInt(boolean value) {
        return (value) ? 1 : 0;
    }

    /**
     * Does nothing, so eventSink keeps the last sink given to the two-argument overload.
     */
    @Override
    public void a(Object arguments) {
    }

    @Override
    public void a(Object arguments, c_2.b_2 events) {
        // A later subscription replaces the earlier sink.
        this.eventSink = events;
    }


    private void sendCallback() {
        // Sends a bare literal rather than a buildResponse string.
        sendEvent("callback");
    }

}
