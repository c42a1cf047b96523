// Stand-in for Flutter's activity binding (shrunk name): hands the Activity to a plug-in.
package io.flutter.embedding.engine.h.c;

import android.app.Activity;

/**
 * Flutter's binding also has result and permission listeners.
 */
public class c_2 {
    private final Activity activity;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public Activity e() {
        return activity;
    }
}
