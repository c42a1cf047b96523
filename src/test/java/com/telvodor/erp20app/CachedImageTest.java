/*
 * Tests the cached_image channel against a local MockWebServer. getImage is expected to download a
 * URL once, return the cached file's path and serve repeat calls from disk. clear deletes that
 * file, so the next call downloads again. A failed download answers null, and any other method
 * answers not implemented.
 */
package com.telvodor.erp20app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedImageTest {
    /**
     * The test only compares these bytes with the cached file and never checks that they form an
     * image.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
    private final MockWebServer server = new MockWebServer();
    private final DartSide dart = new DartSide();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private MockResponse image() {
        return new MockResponse().setBody(new Buffer().write(IMAGE));
    }

    private DartSide.Reply getImage(String url) {
        return dart.call("cached_image", "getImage", url);
    }

    @Test
    public void getImageCachesTheFileAndClearEmptiesTheCache() throws Exception {
        // Two responses are queued because the test downloads the same URL a second time after
        // clear.
        server.enqueue(image());
        server.enqueue(image());
        String url = server.url("/a.png").toString();

        File file = new File((String) getImage(url).value);
        assertArrayEquals(IMAGE, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), getImage(url).value);
        // A request count of 1 after two getImage calls shows that the second call was served from
        // the cache.
        assertEquals(1, server.getRequestCount());

        DartSide.Reply cleared = dart.call("cached_image", "clear", null);
        assertEquals("null", cleared.text);
        assertFalse(file.exists());
        // The same path comes back after clear, and the count of 2 below shows it came from a new
        // download.
        assertEquals(file.getPath(), getImage(url).value);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void failingUrlGivesNullAndOtherMethodsAreNotImplemented() {
        server.enqueue(new MockResponse().setResponseCode(404));
        DartSide.Reply reply = getImage(server.url("/missing.png").toString());
        assertEquals("null", reply.text);
        assertNull(reply.value);
        assertEquals("not implemented", dart.call("cached_image", "other", null).text);
    }
}
