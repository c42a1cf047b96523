/*
 * Drives CrashHandler end to end. An exception thrown on a background thread should show an alert
 * on the running activity, post a form-encoded report over HTTPS and, once OK is tapped, kill the
 * process. Setup makes the JVM send HTTPS through a local MockWebServer acting as a CONNECT proxy,
 * and puts its certificate in a temporary trust store so the TLS handshake inside the tunnel
 * succeeds. The report's user and session fields are read from Flutter's shared preferences, which
 * are written before the activity starts.
 */
package com.telvodor.erp20app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The report goes to the fixed https address in CrashHandler; this machine's MockWebServer stands
 * in for it as a TLS tunnel proxy, through the JVM's own proxy and trust store settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * Set in setup and cleared after each test, in the same order as the values array built there.
     */
    private static final String[] SETTINGS = {"https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointHttpsAtThisMachine() throws Exception {
        // The subject alternative name must match the host the client asks for inside the tunnel,
        // or hostname verification fails.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("forms.example").build();
        // The true argument makes MockWebServer answer CONNECT requests as a tunnel proxy first,
        // so it plays the proxy and then the destination.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        // Only HTTP/1.1 is offered, so the connection inside the tunnel cannot negotiate HTTP/2.
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The first response answers the CONNECT with no headers and then switches the socket to
        // TLS; the second is the reply to the report POST inside the tunnel.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders());
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();

        KeyStore trust = KeyStore.getInstance("PKCS12");
        // load(null, null) creates an empty key store to which the certificate can be added.
        trust.load(null, null);
        trust.setCertificateEntry("forms", certificate.certificate());
        File store = File.createTempFile("trust", ".p12");
        store.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(store)) {
            trust.store(out, "secret".toCharArray());
        }
        // Matches SETTINGS index for index: proxy host and port, then trust store path, password
        // and type.
        String[] values = {server.getHostName(), String.valueOf(server.getPort()), store.getPath(), "secret", "PKCS12"};
        for (int i = 0; i < SETTINGS.length; i++) {
            System.setProperty(SETTINGS[i], values[i]);
        }
    }

    /**
     * System properties last for the whole JVM, so leaving them set would send other tests' HTTPS
     * through a server that has stopped.
     */
    @After
    public void clearSettings() throws Exception {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
        server.shutdown();
    }

    /**
     * Splits on & and on the first = of each pair, and URL-decodes only the values; for example
     * sid=s%261%3D2 gives "s&1=2". A pair without = would throw ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
        }
        return fields;
    }

    @Test
    public void uncaughtExceptionShowsTheDialogPostsTheReportAndOkEndsTheProcess() throws Exception {
        // Flutter's shared_preferences stores its keys with the flutter. prefix in this file. The
        // sid value contains & and = to check that the report encodes them.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.user", "alice").putString("flutter.sid", "s&1=2").commit();
        // DartSide starts the activity only after the preferences are written, so the dialog has
        // an activity to attach to.
        DartSide dart = new DartSide();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("printer on fire");
        });
        thread.start();
        // join waits for the default handler, which runs on the dying thread. The dialog still
        // needs the main looper to run, which is why waitFor follows.
        thread.join();

        assertTrue(DartSide.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("数据处理异常，请退出后再重新使用！", shadowOf(dialog).getMessage().toString());
        assertSame(dart.activity, ((ContextWrapper) dialog.getContext()).getBaseContext());

        // The proxy sees the CONNECT first; the next takeRequest returns the POST sent through the
        // tunnel.
        assertEquals("CONNECT", server.takeRequest(10, TimeUnit.SECONDS).getMethod());
        RecordedRequest report = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", report.getMethod());
        assertEquals("/mobile_error/pda_error_push.php", report.getPath());
        assertTrue(report.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        Map<String, String> fields = form(report.getBody().readString(StandardCharsets.UTF_8));
        assertEquals("2", fields.get("app"));
        assertEquals("6", fields.get("type"));
        assertEquals("1.0.0(0)", fields.get("version"));
        assertEquals("s&1=2", fields.get("sid"));
        assertEquals("alice", fields.get("user"));
        assertTrue(fields.get("error").contains("IllegalStateException: printer on fire"));
        // Robolectric adds an instance field to Build, which the static read of every field stops
        // at, so the device field is sent here as "null"; on a device Build holds static fields only.
        assertTrue(fields.containsKey("device"));

        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Clicking OK is expected to kill this process. ShadowProcess records the kill instead of
        // ending the JVM, so wasKilled can be polled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(DartSide.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 10000));
    }
}
