/*
 * The binding callback opens the "print_util" channel with this object as handler. It then
 * registers a BluetoothStateReceiver for adapter and link broadcasts and hands the binding and
 * receiver to PrinterConnectHandler.registerWith, which opens the printer channels. The other
 * binding callback clears the handler and unregisters the receiver. The Activity-related callbacks
 * keep the static activity field current for PrinterConnectHandler.connect.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

import h.a.d.a.i_2;
import h.a.d.a.j_2;

public class PrintUtilPlugin implements io.flutter.embedding.engine.h.a, j_2.c_2, io.flutter.embedding.engine.h.c.a {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private j_2 channel;
  private BluetoothStateReceiver receiver;

  /**
   * Shared with PrinterConnectHandler, which shows its device picker on it; null before any
   * binding supplies one and after either no-argument callback runs.
   */
  public static Activity activity;

  @Override
  public void a(io.flutter.embedding.engine.h.a.b_2 binding) {
    channel = new j_2(binding.b(), "print_util");
    channel.a(this);//设置监听事件
    registerBluetoothReceiver(binding.a());//注册蓝牙状态广播事件
    // Must follow registerBluetoothReceiver, because receiver is only created there and
    // registerWith sets its callback handler.
    PrinterConnectHandler.registerWith(binding, receiver);
  }

  @Override
  public void a(i_2 call, j_2.d_2 result) {
    switch (call.a) {
      case "getPlatformVersion":
        result.a("Android " + android.os.Build.VERSION.RELEASE);
        break;
      default:
        // Every name but getPlatformVersion is answered through the no-argument reply.
        result.a();
        break;
    }
  }

  @Override
  public void b(io.flutter.embedding.engine.h.a.b_2 binding) {
    channel.a(null);
    unregisterBluetoothReceiver(binding.a());
  }

  @Override
  public void a(io.flutter.embedding.engine.h.c.c_2 binding) {
    activity = binding.e();
  }

  @Override
  public void a() {
    activity = null;
  }

  @Override
  public void b() {
    activity = null;
  }

  @Override
  public void b(io.flutter.embedding.engine.h.c.c_2 binding) {
    activity = binding.e();
  }

  //动态注册蓝牙状态广播事件
  private void registerBluetoothReceiver(Context context) {
    if (receiver == null) {
      receiver = new BluetoothStateReceiver();
    }
    IntentFilter intentFilter = new IntentFilter();
    // 设置广播信息过滤
    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙开关状态
    intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//连接状态
    intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//连接状态
    intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
    intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
    context.registerReceiver(receiver, intentFilter);   // 注册广播
  }

  //注销蓝牙状态广播事件
  private void unregisterBluetoothReceiver(Context context) {
    if (receiver != null) {
      context.unregisterReceiver(receiver);
      // Clearing it lets the next binding create and register a fresh receiver.
      receiver = null;
    }
  }
}
