/*
 * Tests the printer_connect_method channel and its printer_connect_event stream with Robolectric's
 * Bluetooth shadows. connect is expected to open a device picker dialog and start discovery. The
 * tests inject found devices by broadcasting ACTION_FOUND, click a row, and then wait for the
 * event that reports how the connection attempt ended. The remaining tests cover isConnected,
 * state, sendPrintInfo, disconnect, test and the broadcasts that drop a connection. The socket
 * helper reads back what the app wrote, relying on the shadow returning the same socket for the
 * same address.
 */
package com.telvodor.erp20app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.BluetoothProfile;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.locks.LockSupport;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.IdRes;
import h.a.d.a.b_2;

@RunWith(RobolectricTestRunner.class)
public class PrinterConnectTest {
    /**
     * The same UUID that BluetoothConnection connects with; the device's service list and the
     * socket helper both use it.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final DartSide dart = new DartSide();

    /**
     * With services false the device has no cached UUIDs, as if SDP had not yet run on it.
     */
    private BluetoothDevice printer(String address, String name, int bondState, boolean services) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        shadowOf(device).setUuids(services ? new ParcelUuid[]{new ParcelUuid(SERIAL_PORT)} : null);
        return device;
    }

    private void found(BluetoothDevice device) {
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private ListView list(Dialog dialog) {
        return dialog.findViewById(IdRes.list_bluetooth);
    }

    private String row(ListView list, int position) {
        // Builds the row view directly from the list's adapter and reads the text that shows the
        // device name.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(IdRes.tv_name_bond)).getText().toString();
    }

    /** connect with the arguments, then the only found printer is chosen; returns the next event. */
    private Object connect(String arguments, BluetoothDevice device) {
        return connect(arguments, device, 10000);
    }

    private Object connect(String arguments, BluetoothDevice device, long waitMillis) {
        // A wait of 0 returns right after the dialog appears, because the connection result
        // arrives later as an event.
        dart.call("printer_connect_method", "connect", arguments, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        found(device);
        // Counting before the click makes the returned event the first new one, not a leftover
        // from an earlier connect.
        int before = dart.events.size();
        // Row 0 is clicked, so the device must be the only one found in this dialog.
        list(dialog).performItemClick(null, 0, 0);
        assertTrue(DartSide.waitFor(() -> dart.events.size() > before, waitMillis));
        return dart.events.get(before);
    }

    private Object connectPrinter() {
        return connect("{\"type\":2}", printer("00:11:22:33:44:55", "P1", BluetoothDevice.BOND_BONDED, true));
    }

    private void assertEvent(String expected, Object event) {
        // Both sides are parsed as JSON objects so that key order in the event text does not
        // matter.
        assertEquals(JSON.parseObject(expected), JSON.parseObject(String.valueOf(event)));
    }

    private Object method(String method, String arguments) {
        return dart.call("printer_connect_method", method, arguments).value;
    }

    private void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues the delivery; idling the main looper runs the receivers before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectListsFoundPrintersBondedFirstAndConnectsTheChosenOne() {
        // isConnected is expected to answer 0 or 1 rather than a boolean.
        assertEquals(0, method("isConnected", ""));
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, method("state", ""));
        dart.call("printer_connect_method", "connect", "{\"type\":2}", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(dart.activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(adapter.isDiscovering());
        // Found first yet expected second: bonded devices are listed ahead, and a device with an
        // empty name shows its address.
        found(printer("AA:BB:CC:DD:EE:01", "", BluetoothDevice.BOND_NONE, true));
        found(printer("AA:BB:CC:DD:EE:02", "Bonded", BluetoothDevice.BOND_BONDED, true));
        ListView list = list(dialog);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bonded", row(list, 0));
        assertEquals("AA:BB:CC:DD:EE:01", row(list, 1));

        list.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertFalse(adapter.isDiscovering());
        // The toast text is the device name, two spaces and the success text. The test waits for
        // both the event and the toast, since they may arrive in separate looper passes.
        assertTrue(DartSide.waitFor(() -> !dart.events.isEmpty() && "Bonded  连接成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEvent("{\"code\":0,\"msg\":\"连接成功\",\"name\":\"Bonded\"}", dart.events.get(0));
        assertEquals(1, method("isConnected", ""));
        assertEquals(BluetoothProfile.STATE_CONNECTED, method("state", ""));
    }

    @Test
    public void refreshRescansAndCancelClosesTheDialog() {
        dart.call("printer_connect_method", "connect", "{\"type\":2}", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        found(printer("AA:BB:CC:DD:EE:03", "P3", BluetoothDevice.BOND_BONDED, true));
        // Discovery is stopped first, so the isDiscovering check after refresh shows that refresh
        // restarted it.
        adapter.cancelDiscovery();
        dialog.findViewById(IdRes.iv_refresh).performClick();
        // Refresh is expected to empty the list of found devices as well.
        assertEquals(0, list(dialog).getAdapter().getCount());
        assertTrue(adapter.isDiscovering());
        dialog.findViewById(IdRes.btn_cancel).performClick();
        // Cancel's effects are expected once the looper has run: the dialog closes, discovery
        // stops and the ACTION_FOUND receiver is removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(adapter.isDiscovering());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(BluetoothDevice.ACTION_FOUND)));
    }

    @Test
    public void sendPrintInfoWritesTheCommandToThePrinterSocket() throws Exception {
        // Before any connect, sendPrintInfo still replies true; the failure is reported as a code
        // -1 event instead.
        assertEquals(true, method("sendPrintInfo", "{\"command\":\"X\"}"));
        assertEvent("{\"code\":-1,\"msg\":\"连接已经断开\"}", dart.events.get(0));

        connectPrinter();
        assertEquals(true, method("sendPrintInfo", "{\"command\":\"PRINT 1\"}"));
        assertEvent("{\"code\":1,\"msg\":\"打印指令已经发送\"}", dart.events.get(dart.events.size() - 1));
        // The socket shadow exposes the written bytes as an input stream; 7 is the length of
        // "PRINT 1".
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        byte[] sent = new byte[7];
        assertEquals(7, sink.read(sent));
        assertEquals("PRINT 1", new String(sent));
    }

    @Test
    public void callsBeforeDartListensReplyWithoutEvents() {
        // A fresh activity with no listener on printer_connect_event. Nothing idles the looper
        // here, so only replies given straight away are seen: true from sendPrintInfo, and none
        // from test.
        b_2 messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        DartSide.Reply printed = new DartSide.Reply();
        DartSide.Reply tested = new DartSide.Reply();
        messenger.invokeMethod("printer_connect_method", "sendPrintInfo", "{\"command\":\"X\"}", printed);
        messenger.invokeMethod("printer_connect_method", "test", "", tested);
        assertEquals(true, printed.value);
        assertNull(tested.text);
    }

    @Test
    public void disconnectClosesTheSocketAndTestSendsCallback() {
        connectPrinter();
        dart.call("printer_connect_method", "disconnect", "", 0);
        assertFalse(socket().isConnected());
        assertEquals(0, method("isConnected", ""));
        dart.call("printer_connect_method", "test", "", 0);
        // test answers through the event stream with the plain string callback, not JSON.
        assertEquals("callback", dart.events.get(dart.events.size() - 1));
    }

    @Test
    public void linkDropAndAdapterOffDisconnectAConnectedPrinter() {
        BluetoothDevice device = printer("00:11:22:33:44:55", "P1", BluetoothDevice.BOND_BONDED, true);
        Intent linkDropped = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        Intent adapterOff = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        // Both broadcasts arrive while nothing is connected and are expected to leave it that way.
        broadcast(linkDropped);
        broadcast(adapterOff);
        assertEquals(0, method("isConnected", ""));

        connectPrinter();
        BluetoothDevice headset = printer("00:11:22:33:44:99", "Headset", BluetoothDevice.BOND_BONDED, false);
        // A link drop from a different device must leave the printer connected.
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        assertEquals(1, method("isConnected", ""));
        broadcast(linkDropped);
        assertEquals(0, method("isConnected", ""));
        assertFalse(socket().isConnected());

        connectPrinter();
        broadcast(adapterOff);
        assertEquals(0, method("isConnected", ""));
    }

    @Test
    public void bondedPrinterFetchesServicesNotCachedYet() {
        BluetoothDevice device = printer("00:11:22:33:44:55", "P1", BluetoothDevice.BOND_BONDED, false);
        // Simulates SDP finishing late: the UUIDs appear only after the app has called
        // fetchUuidsWithSdp.
        Thread services = new Thread(() -> {
            while (shadowOf(device).getFetchUuidsWithSdpCount() == 0) {
                LockSupport.parkNanos(10_000_000);
            }
            shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(SERIAL_PORT)});
        });
        // Daemon, so a thread still polling after a failed test does not keep the JVM alive.
        services.setDaemon(true);
        services.start();
        assertEvent("{\"code\":0,\"msg\":\"连接成功\",\"name\":\"P1\"}", connect("{\"type\":2}", device));
    }

    @Test
    public void printerWithoutServicesOrAnUnknownTypeFails() {
        BluetoothDevice noSpp = printer("00:11:22:33:44:66", "NoSpp", BluetoothDevice.BOND_BONDED, false);
        // The test expects four fetchUuidsWithSdp calls before the failure event, hence the long
        // wait.
        Object event = connect("{\"type\":2}", noSpp, 30000);
        assertEquals(4, shadowOf(noSpp).getFetchUuidsWithSdpCount());
        assertEvent("{\"code\":-1,\"msg\":\"连接已经断开\"}", event);
        assertEquals("连接失败,请重试!", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Type 1 is not ConnectionFactory.MODE_SERIAL_PORT, and the failure event is expected even
        // for a printer that has the service.
        event = connect("{\"type\":1}", printer("00:11:22:33:44:77", "P7", BluetoothDevice.BOND_BONDED, true));
        assertEvent("{\"code\":-1,\"msg\":\"连接已经断开\"}", event);
        assertEquals("连接失败,请重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, method("isConnected", ""));
    }

    /**
     * Asks the shadow for the socket of the printer address used by connectPrinter, so the tests
     * can inspect the socket the app connected.
     */
    private BluetoothSocket socket() {
        try {
            return adapter.getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(SERIAL_PORT);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
