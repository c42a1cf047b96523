// Stand-in for Flutter's activity: makes the engine on create, lets the subclass configure it,
// attaches activity-aware plug-ins, and tells the Flutter Application which Activity is resumed.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No FlutterView or content view is made, unlike Flutter's activity.
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getApplication() instanceof h.a.c.a) {
            ((h.a.c.a) getApplication()).a(this);
        }
    }

    @Override
    protected void onPause() {
        if (getApplication() instanceof h.a.c.a && ((h.a.c.a) getApplication()).a() == this) {
            ((h.a.c.a) getApplication()).a(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        flutterEngine.getPlugins().detachFromActivity();
        flutterEngine.destroy();
        super.onDestroy();
    }

    /**
     * Empty here, while Flutter's default registers the generated plug-ins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
