/*
 * Test helper that plays the Dart side of the app. Creating one starts MainActivity under
 * Robolectric, uses the engine's Dart executor as messenger and subscribes to
 * printer_connect_event. call sends a method call and runs the main looper until the Reply records
 * an answer. waitFor is that same looping wait, and tests also use it to wait on other conditions.
 * Each instance starts its own activity.
 */
package com.telvodor.erp20app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import h.a.d.a.b_2;
import h.a.d.a.j_2;

/** Plays Dart's part: starts MainActivity, sends calls on its messenger, collects printer events. */
final class DartSide {
    /**
     * setup takes the activity through create, start and resume, so configureFlutterEngine has
     * registered the handlers before the messenger is used.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final b_2 messenger = activity.getFlutterEngine().getDartExecutor();
    /**
     * Listener callbacks add events while tests read the list, which is why a copy-on-write list
     * is used.
     */
    final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the result of listen, which AppStartTest expects to be true.
     */
    final boolean listening;

    DartSide(Consumer<Object> onEvent) {
        listening = messenger.listen("printer_connect_event", null, event -> {
            events.add(event);
            onEvent.accept(event);
        });
    }

    DartSide() {
        this(event -> { });
    }

    /** Sends a call, then lets the main looper run until a reply comes or waitMillis pass. */
    Reply call(String channel, String method, Object arguments, long waitMillis) {
        Reply reply = new Reply();
        // A false return is recorded as no handler, so the wait below ends on its first check.
        if (!messenger.invokeMethod(channel, method, arguments, reply)) {
            reply.text = "no handler";
        }
        // Even with waitMillis 0 the looper is idled at least once before returning, so tests can
        // send a call and look at a dialog straight after.
        waitFor(() -> reply.text != null, waitMillis);
        return reply;
    }

    Reply call(String channel, String method, Object arguments) {
        return call(channel, method, arguments, 5000);
    }

    /** Lets the main looper run until the condition holds or waitMillis pass. */
    static boolean waitFor(BooleanSupplier condition, long waitMillis) {
        long deadline = System.currentTimeMillis() + waitMillis;
        while (true) {
            // idle runs every task already due on the main looper. Work posted from other threads
            // only shows up on later passes, hence the 10 ms sleep and retry.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** One call's reply, said as text. */
    static final class Reply implements j_2.d_2 {
        volatile String text;
        volatile Object value;

        @Override
        public void a(Object result) {
            value = result;
            // String.valueOf turns a null success into the text "null", which lets tests tell a
            // null result apart from no reply at all.
            text = String.valueOf(result);
        }

        @Override
        public void a(String errorCode, String errorMessage, Object errorDetails) {
            text = "error " + errorCode + ": " + errorMessage;
        }

        @Override
        public void a() {
            text = "not implemented";
        }

        @Override
        public String toString() {
            return text == null ? "no reply" : text;
        }
    }
}
