/*
 * Runs as a JUnit test only to get a Robolectric environment. It asserts nothing and only prints,
 * so it is meant to be run by hand with the calls property.
 */
package com.telvodor.erp20app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app through MainActivity under Robolectric and plays Dart's part: each call in the
 * system property "calls" ("channel method [json]", separated by ';') is sent and its reply
 * printed; events on printer_connect_event are printed as they come.
 * Run: mvn -q test -Dtest=Launch -Dcalls='print_util getPlatformVersion; printer_connect_method isConnected'
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        DartSide dart = new DartSide(event -> System.out.println("event: " + event));
        // The wait property sets how long each call may take, 3000 ms by default.
        long waitMillis = Long.getLong("wait", 3000);
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of 3 keeps a JSON argument whole even when it contains spaces:
            // "printer_connect_method connect {"type": 2}" gives the channel, the method and
            // {"type": 2}.
            String[] parts = call.trim().split("\\s+", 3);
            // Empty pieces, such as those from a trailing ; or a missing calls property, split
            // into fewer than two parts and are skipped.
            if (parts.length < 2) {
                continue;
            }
            // The argument is passed on as the raw string, not as parsed JSON.
            Object arguments = parts.length > 2 ? parts[2] : null;
            DartSide.Reply reply = dart.call(parts[0], parts[1], arguments, waitMillis);
            System.out.println(parts[0] + " " + parts[1] + " -> " + reply);
        }
    }
}
