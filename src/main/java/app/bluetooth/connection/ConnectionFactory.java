/*
 * Maps a numeric mode to a new connection object. Only mode 2, the serial port mode, is accepted;
 * any other value throws IllegalArgumentException.
 */
package app.bluetooth.connection;

/**
 * 打印机连接工厂
 */
public final class ConnectionFactory {
    /**
     * 蓝牙串口模式
     */
    public static final int MODE_SERIAL_PORT = 2;

    private ConnectionFactory() {
    }

    public static BluetoothConnection create(int mode) {
        if (mode == MODE_SERIAL_PORT) {
            return new BluetoothConnection();
        }
        throw new IllegalArgumentException("unknown connection mode " + mode);
    }
}
