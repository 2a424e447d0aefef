/*
 * Stand-in for the Flutter engine (not served): an engine without a Dart VM. It has a messenger
 * (getDartExecutor(): the Dart side's way to call native channels) and its plugins (getPlugins()),
 * which are detached by destroy().
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.view.FlutterMain;

public final class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        FlutterMain.startInitialization(context);
        plugins = new PluginRegistry(context.getApplicationContext(), dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
    }
}
