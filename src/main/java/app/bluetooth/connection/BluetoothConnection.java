/*
 * Holds at most one RFCOMM socket to a remote Bluetooth device and writes command strings to it.
 * connect first closes any earlier socket, then blocks in socket.connect until the link is up or
 * fails. close sets the socket to null, and isConnected and getState both test that null before
 * asking the socket. send expects a socket from a successful connect, because it reads the field
 * directly.
 */
package app.bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙串口(SPP)打印机连接
 */
public class BluetoothConnection {
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket socket;
    private String address;

    /**
     * 连接指定地址的设备; a failure leaves the connection closed.
     */
    public void connect(String address) {
        close();
        // The address is stored before the attempt, so getAddress reports the last device tried
        // even when that attempt failed.
        this.address = address;
        try {
            socket = BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
            socket.connect();
        } catch (IOException e) {
            Log.e("BluetoothConnection", "connect: " + e);
            close();
        }
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /**
     * 发送打印指令
     */
    public void send(String command) {
        try {
            OutputStream out = socket.getOutputStream();
            // String.getBytes() with no charset uses the platform default, which is UTF-8 on
            // Android.
            out.write(command.getBytes());
            out.flush();
        } catch (IOException e) {
            Log.e("BluetoothConnection", "send: " + e);
        }
    }

    /**
     * 最近一次连接的设备地址
     */
    public String getAddress() {
        return address;
    }

    public int getState() {
        return isConnected() ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("BluetoothConnection", "close: " + e);
            }
            // The field is cleared even when close throws, so isConnected reports false
            // afterwards.
            socket = null;
        }
    }
}
