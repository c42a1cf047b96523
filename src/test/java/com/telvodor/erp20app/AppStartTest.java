/*
 * Starts MainActivity through DartSide and checks the app-wide setup: the application class, the
 * crash handler set as the default uncaught exception handler, the event listener, and a handler
 * on each of the four method channels.
 */
package com.telvodor.erp20app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsThroughMainActivityWithEveryChannel() {
        DartSide dart = new DartSide();
        assertTrue(RuntimeEnvironment.getApplication() instanceof ERP20APP);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(dart.listening);
        for (String channel : new String[]{"print_util", "printer_connect_method", "cached_image", "commom_method"}) {
            // Any method name works here, because the check is only that invokeMethod finds a
            // handler for the channel, not what that handler replies.
            assertTrue(channel, dart.messenger.invokeMethod(channel, "none", null, new DartSide.Reply()));
        }
        assertEquals("Android 15", dart.call("print_util", "getPlatformVersion", null).text);
        assertEquals("not implemented", dart.call("print_util", "foo", null).text);
    }
}
