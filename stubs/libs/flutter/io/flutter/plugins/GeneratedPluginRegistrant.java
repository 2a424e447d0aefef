/*
 * Stand-in for Flutter's generated plugin list (made by the Flutter tool from the Flutter module's
 * plugins, not in this tree): registerWith adds the plugins whose native part is here:
 * flutter_image_compress.
 */
package io.flutter.plugins;

import com.example.flutterimagecompress.FlutterImageCompressPlugin;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new FlutterImageCompressPlugin());
    }
}
