// Stand-in for Flutter's log (shrunk name).
package h.a;

import android.util.Log;

public final class b_2 {
    private b_2() {
    }

    /** Writes an info line. */
    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
