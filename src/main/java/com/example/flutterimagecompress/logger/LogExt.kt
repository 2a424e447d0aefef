/*
 * Writes any value to the info log under a fixed tag when FlutterImageCompressPlugin.showLog is
 * on; null is written as "null".
 */
package com.example.flutterimagecompress.logger

import android.util.Log

import com.example.flutterimagecompress.FlutterImageCompressPlugin

fun Any.log(any: Any?) {
    if (FlutterImageCompressPlugin.showLog) {
        Log.i("flutter_image_compress", any?.toString() ?: "null")
    }
}
