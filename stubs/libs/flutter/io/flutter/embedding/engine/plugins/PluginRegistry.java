/*
 * Stand-in for the Flutter engine (not served): the plugins of one engine. add attaches a plugin
 * (once) to the engine's messenger; removeAll detaches them all, when the engine is destroyed.
 */
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry {

    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(Context applicationContext, BinaryMessenger messenger) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger);
    }

    public void add(FlutterPlugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
            plugin.onAttachedToEngine(binding);
        }
    }

    public void removeAll() {
        for (FlutterPlugin plugin : new ArrayList<>(plugins)) {
            plugins.remove(plugin);
            plugin.onDetachedFromEngine(binding);
        }
    }
}
