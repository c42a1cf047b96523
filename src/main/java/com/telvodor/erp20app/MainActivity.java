/*
 * Connects the app's native side to Flutter. When the engine is configured, the print and
 * cached-image plugins are added, and the update handler is registered on the engine's Dart
 * executor together with this activity.
 */
package com.telvodor.erp20app;

import com.telvodor.erp20app.g.UpdateMethodHandler;

import app.bluetooth.PrintUtilPlugin;
import app.image.CachedImagePlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new PrintUtilPlugin());
        flutterEngine.getPlugins().add(new CachedImagePlugin());
        UpdateMethodHandler.register(flutterEngine.getDartExecutor(), this);
    }
}
