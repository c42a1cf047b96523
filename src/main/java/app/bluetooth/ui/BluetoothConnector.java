/*
 * Shows a device picker, then bonds with and connects to the chosen Bluetooth device on a
 * background looper thread, reporting progress as numbered messages. showDialog opens a
 * DeviceSelectDialog whose onDeviceSelected callback posts bondAndConnect to the worker.
 * bondAndConnect bonds the device and waits for its service UUIDs, then calls connectDevice, which
 * builds a connection from ConnectionFactory in the current mode and retries it. Status goes
 * through sendMessage to a Handler on the constructing thread, which calls the listener and shows
 * a toast. The volatile cancelled flag and the connection field are shared between the worker and
 * the caller's thread.
 */
package app.bluetooth.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import io.flutter.embedding.engine.h.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.bluetooth.connection.BluetoothConnection;
import app.bluetooth.connection.ConnectionFactory;

/**
 * 蓝牙连接管理
 */
public class BluetoothConnector implements DeviceSelectDialog
        .SelectListener {

    /**
     * Only its a() result is used, as the Context for each toast.
     */
    private final a.b_2 binding;

    private DeviceSelectDialog selectDialog;
    /**
     * Read by connectDevice at each connect, so setMode affects only later connections.
     */
    private int mode;
    /**
     * Written on the worker thread by connectDevice, and read and closed from the caller's thread
     * by cancel and getConnection.
     */
    private BluetoothConnection connection;

    private final WorkerThread worker;
    private final MessageListener listener;
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null && msg.obj != null) {
                listener.onMessage(msg.what, String.valueOf(msg.obj));
            }
            // The toast appears even without a listener; a null payload skips the listener but
            // still toasts the text "null".
            Toast.makeText(binding.a(), String.valueOf(msg.obj), Toast
                    .LENGTH_SHORT)
                 .show();
        }
    };

    /**
     * Set only by cancel and never reset, so a cancelled connector drops every later message and
     * step; build a new one to connect again.
     */
    private volatile Boolean cancelled = false;

    /**
     * 创建一个蓝牙连接器
     *
     * @param binding  用于显示Toast
     * @param listener 连接蓝牙和接收消息的回调
     * @param mode     连接模式  见 {@link ConnectionFactory }
     */
    public BluetoothConnector(a.b_2 binding, MessageListener listener, int mode) {
        this.binding = binding;
        this.mode = mode;
        this.listener = listener;
        // Started here so that post can hand it work; post blocks until the thread's handler
        // exists.
        worker = new WorkerThread();
        worker.start();
    }

    private void sendMessage(int what, String message) {
        // After cancel nothing reaches the listener or the toast, including messages already being
        // built by the worker.
        if (cancelled) {
            return;
        }
        Message msg = messageHandler.obtainMessage(what);
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * 连接指定设备
     *
     * @param device 蓝牙设备
     */
    private void bondAndConnect(BluetoothDevice device) throws IllegalAccessException,
            InterruptedException, NoSuchMethodException, InvocationTargetException {
        if (device == null) {
            // Code 2 marks a bad device, code 1 progress and code 3 failure.
            sendMessage(2, "设备异常,请重新选择!");
            return;
        }
        // At most 4 rounds. An unbonded or bonding device waits 5 s per round, and so does a bonded
        // one whose service UUIDs are not cached yet, so the worst case is about 20 s before the
        // failure message. A bonded device with cached UUIDs goes straight on.
        int count = 0;
        while (count < 4) {
            if (cancelled) {
                return;
            }
            // Read once per round, so a device that bonds during the sleep gets no
            // fetchUuidsWithSdp until the next round, e.g. unbonded: round 1 bonds and sleeps,
            // round 2 fetches.
            int bondState = device.getBondState();
            if (bondState == BluetoothDevice.BOND_NONE) {
                // createBond is public from KitKat on; older releases reach the same method by
                // reflection.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    device.createBond();
                } else {
                    Method createBondMethod = device.getClass()
                            .getMethod("createBond");
                    createBondMethod.invoke(device);
                }
                Thread.sleep(5000);
            } else if (bondState == BluetoothDevice.BOND_BONDING) {
                Thread.sleep(5000);
            }
            // Sent once per round, so a slow device can produce up to four of these.
            sendMessage(1, "正在连接设备...");
            ParcelUuid[] uuids = device.getUuids();
            if (uuids != null && uuids.length > 0) {
                // connectDevice reports its own success or failure, and the break keeps count
                // below 4 so no second failure message follows.
                connectDevice(device);
                break;
            }
            if (bondState == BluetoothDevice.BOND_BONDED) {
                // Not cached yet: ask the device for its services and wait for them.
                device.fetchUuidsWithSdp();
                Thread.sleep(5000);
            }
            count++;
            Log.i("BluetoothManager", "bindDevice: " + count);
        }
        if (count == 4) {
            sendMessage(3, "连接失败,请重试!");
        }
    }

    private void connectDevice(BluetoothDevice device) throws InterruptedException {
        // Only one connection is kept; the previous one is closed before being replaced.
        if (connection != null) {
            connection.close();
        }
        connection = ConnectionFactory.create(mode);
        int index = 0;
        // Up to three attempts, with a 1 s pause after each failure; success sends code 7 with the
        // name, then code 6 with the success text.
        while (index < 3) {
            if (cancelled) {
                return;
            }
            connection.connect(device.getAddress());
            if (connection.isConnected()) {
                sendMessage(7, device.getName());
                sendMessage(6, device.getName() + "  连接成功");
                break;
            }
            index++;
            Thread.sleep(1000);
        }
        // The index is always 3 here, so the message always ends in 3.
        if (index == 3) {
            connection.close();
            sendMessage(3, "连接失败" + index);
        }
    }

    /**
     * 取消蓝牙连接
     */
    public void cancel() {
        try {
            // The quit runs after tasks already queued; a running bondAndConnect stops only when
            // it next checks the flag set below.
            worker.quitLooper();
            cancelled = true;
            if (connection != null) {
                connection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置连接模式
     *
     * @param mode {@link ConnectionFactory}
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 显示选择dialog
     *
     * @param context 上下文
     */
    public void showDialog(Context context) {
        if (context == null) {
            return;
        }
        if (selectDialog != null && selectDialog.isShowing()) {
            // The old dialog's receiver is released before the field is overwritten.
            selectDialog.cleanup();
        }
        selectDialog = new DeviceSelectDialog(context,
                this);
        selectDialog.show();
    }

    @Override
    public void onDeviceSelected(String title, BluetoothDevice device) {
        if (device != null) {
            // Posted because bonding sleeps for seconds; any exception, reflective or from
            // interruption, becomes a code 3 message.
            worker.post(() -> {
                try {
                    bondAndConnect(device);
                } catch (Exception e) {
                    sendMessage(3, "连接失败,请重试!");
                }
            });
        } else {
            sendMessage(2, "蓝牙设备异常,请重连!");
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 当前的蓝牙连接
     */
    public BluetoothConnection getConnection() {
        // Null before the first connect; may be closed after a failed attempt or cancel.
        return connection;
    }

    /**
     * 蓝牙连接的消息回调
     */
    public interface MessageListener {
        /**
         * 接收到消息
         *
         * @param messageType 消息类型
         * @param message     消息
         */
        void onMessage(int messageType, String message);
    }

    /**
     * One looper thread runs posted tasks in order, so a second selection waits until the first
     * bondAndConnect finishes.
     */
    private static class WorkerThread extends Thread {
        private volatile Handler handler;

        void quitLooper() {
            // Runs on the worker, so myLooper is the worker's looper.
            post(() -> Looper.myLooper()
                             .quit());
        }

        void post(Runnable runnable) {
            // Waits in 500 ms steps until run has created the handler; an interruption is printed
            // and the wait goes on.
            while (handler == null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.post(runnable);
        }

        @Override
        public void run() {
            // prepare must come before new Handler(), which needs this thread's looper.
            Looper.prepare();
            handler = new Handler();
            Looper.loop();
        }
    }
}
