/*
 * Installs itself as the process-wide default uncaught exception handler when constructed, and
 * handles a crash in two parallel paths. A new thread with its own Looper shows a non-cancelable
 * dialog whose button kills the process. Meanwhile the crashing thread turns the stack trace into
 * text and sends it to a fixed endpoint as a URL-encoded form, together with user and session
 * values from the Flutter shared preferences and all Build fields. The cast in the constructor
 * requires the ERP20APP instance, whose versionName is read for the report.
 */
package com.telvodor.erp20app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import k.a0;
import k.b0;
import k.e0;
import k.f0;
import k.g0;
import k.j_2;
import k.k_2;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private ERP20APP app;

    /**
     * Throws ClassCastException if the Application is not an ERP20APP. Registering replaces any
     * default handler that was set earlier.
     */
    public CrashHandler(Application application) {
        // The app of this crash handler
        app = (ERP20APP) application;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 处理异常，收集异常信息，上传服务器
        // 存在异常，收集异常信息，展示异常提示框，杀死进程
        if (throwable == null) {
            return;
        }
        // The dialog needs a Looper on its own thread. Looper.loop keeps this thread alive so the
        // dialog stays responsive while the crashing thread reports.
        new Thread(()->{
            Looper.prepare();
            showErrorDialog();
            Looper.loop();
        }).start();
        handleException(throwable);
    }

    private void handleException(Throwable ex) {
        // Any exception while formatting or sending is swallowed, so the handler itself never
        // throws.
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            String error = writer.toString();
            printWriter.close();
            writer.close();
            uploadError(error);
        } catch (Exception exception) {

        }
    }

    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Reflects over the public fields of Build and writes one name:value line per field. Any
     * failure, such as a null field value, makes the whole result null, which encode then sends as
     * the text null.
     */
    private String collectDeviceInfo() {
        try {
            StringBuilder builder = new StringBuilder();
            Field[] fields = Build.class.getFields();
            for (Field field : fields) {
                field.setAccessible(true);
                builder.append(field.getName()).append(":").append(field.get(null).toString()).append("\n");
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private void showErrorDialog() {
        try {
            new AlertDialog.Builder(app.a()).setMessage("数据处理异常，请退出后再重新使用！")
                    .setPositiveButton("确定", (dialog, which) -> {
                        killApp();
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception ex) {
            // If the dialog cannot be shown, the process is killed at once instead of waiting for
            // the button.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    // Form values are URL-encoded so that '&', '=' or '+' in them keep the body intact
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public void uploadError(String error) {
        SharedPreferences sp = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // Missing keys fall back to the literal text empty, so the report always carries user and
        // sid values.
        String user = sp.getString("flutter.user", "empty");
        String sid = sp.getString("flutter.sid", "empty");
        // Fields are joined as key=value pairs, and only the dynamic values are encoded. For
        // example, version 1.2 becomes 1.2%280%29.
        String params = "app=2" +
                "&type=6" +
                "&version=" + encode(app.versionName + "(0)") +
                "&sid=" + encode(sid) +
                "&user=" + encode(user) +
                "&error=" + encode(error) +
                "&device=" + encode(collectDeviceInfo());

        b0 httpClient = new b0();
        e0.a builder = new e0.a();
        builder
                .b("https://forms.example/mobile_error/pda_error_push.php")
                .a("Accept-Encoding", "gzip")
                .a("Accept-Charset", "utf-8")
                .a("Connection", "Keep-Alive")
                .a("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .a("User-Agent", "Sunny/1.0")
                .a(f0.a(a0.b("application/x-www-form-urlencoded; charset=utf-8"), params));
        // The outcome is only logged; a failed upload is not retried.
        httpClient.a(builder.a())
                .a(new k_2() {
                    @Override
                    public void a(j_2 call, IOException e) {
                        Log.i("test_from_naive", e.toString() + " e");
                    }

                    @Override
                    public void a(j_2 call, g0 response) {
                        Log.i("test_from_naive", response.a().o());
                    }
                });
    }
}
