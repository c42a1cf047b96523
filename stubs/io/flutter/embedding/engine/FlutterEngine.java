// Stand-in for Flutter's engine: no Dart VM, only the messenger (Dart's side is whoever calls it)
// and the plug-in registry.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.h.a;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final h.a.d.a.b_2 dartExecutor = new h.a.d.a.b_2();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(new a.b_2(context.getApplicationContext(), dartExecutor));
    }

    public h.a.d.a.b_2 getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        // Only removes plug-ins, while Flutter also shuts down Dart and the native engine.
        plugins.removeAll();
    }
}
