/*
 * Tests the update method on the commom_method channel against a local MockWebServer. The call is
 * expected to reply true at once and show a horizontal progress dialog on the activity. When the
 * download finishes, the file is saved as app.apk in the cache directory, the dialog closes and an
 * ACTION_VIEW intent for the package archive is started. A failed download should close the dialog
 * and show a toast with the HTTP status instead.
 */
package com.telvodor.erp20app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final MockWebServer server = new MockWebServer();
    private final DartSide dart = new DartSide();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private DartSide.Reply update(String path) {
        // MockWebServer URLs contain no quotes or backslashes, so splicing them into the JSON text
        // needs no escaping.
        return dart.call("commom_method", "update", "{\"url\":\"" + server.url(path) + "\"}");
    }

    @Test
    public void updateShowsProgressDownloadsTheApkAndStartsItsInstaller() throws Exception {
        // The dispatcher holds back the response until the latch is released, so the dialog can be
        // checked while the download is still in progress.
        CountDownLatch served = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // await gives up after 10 s, so a test that fails before countDown still lets the
                // server shut down.
                served.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody("APK BYTES");
            }
        });
        assertEquals(true, update("/app.apk").value);
        ProgressDialog dialog = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("下载进度", shadowOf(dialog).getTitle().toString());
        // The style is read by reflection from the field in which ProgressDialog stores it.
        assertEquals(ProgressDialog.STYLE_HORIZONTAL, (int) ReflectionHelpers.getField(dialog, "mProgressStyle"));
        assertEquals(dart.activity, ((ContextWrapper) dialog.getContext()).getBaseContext());

        served.countDown();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent from the successful poll.
        assertTrue(DartSide.waitFor(() -> (started[0] = shadowOf(dart.activity).getNextStartedActivity()) != null, 10000));
        assertFalse(dialog.isShowing());
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app.apk");
        assertArrayEquals("APK BYTES".getBytes(), Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(Uri.fromFile(apk), started[0].getData());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
    }

    @Test
    public void failedDownloadClosesTheDialogAndReachesTheFailureListener() {
        // Only this one response is queued, and its 404 status makes the download fail.
        server.enqueue(new MockResponse().setResponseCode(404));
        assertEquals(true, update("/app.apk").value);
        ProgressDialog dialog = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DartSide.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(dart.activity).getNextStartedActivity());
    }
}
