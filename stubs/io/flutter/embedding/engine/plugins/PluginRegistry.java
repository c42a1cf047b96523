// Stand-in for Flutter's plug-in registry: attaches each added plug-in to the engine, and
// activity-aware ones to the engine's Activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.h.a;
import io.flutter.embedding.engine.h.c.c_2;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final a.b_2 binding;
    private final List<a> plugins = new ArrayList<>();
    private c_2 activityBinding;

    public PluginRegistry(a.b_2 binding) {
        this.binding = binding;
    }

    public void add(a plugin) {
        // Flutter skips a plug-in class already added, but this adds it again.
        plugins.add(plugin);
        plugin.a(binding);
        if (activityBinding != null && activityAware(plugin) != null) {
            activityAware(plugin).a(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        // Flutter detaches an earlier Activity first; this does not.
        activityBinding = new c_2(activity);
        for (a plugin : plugins) {
            if (activityAware(plugin) != null) {
                activityAware(plugin).a(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        activityBinding = null;
        for (a plugin : plugins) {
            if (activityAware(plugin) != null) {
                activityAware(plugin).b();
            }
        }
    }

    public void removeAll() {
        for (a plugin : plugins) {
            plugin.b(binding);
        }
        plugins.clear();
    }

    private static io.flutter.embedding.engine.h.c.a activityAware(a plugin) {
        return plugin instanceof io.flutter.embedding.engine.h.c.a ? (io.flutter.embedding.engine.h.c.a) plugin : null;
    }
}
