// Stand-in for Flutter's Application (shrunk name): remembers the current Activity.
package h.a.c;

import android.app.Activity;
import android.app.Application;

/**
 * Unlike Flutter's Application, nothing starts the Flutter loader on create.
 */
public class a extends Application {
    private Activity currentActivity;

    public Activity a() {
        return currentActivity;
    }

    public void a(Activity activity) {
        currentActivity = activity;
    }
}
