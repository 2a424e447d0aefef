/*
 * Stand-in for the Flutter engine (not served): the engine's messenger (there is no Dart VM here).
 * It keeps one method call handler per channel name; send(channel, call, reply) is the Dart side
 * calling a native channel: the call reaches the handler on the main thread and the handler's
 * Result goes to reply.
 */
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(final String channel, final MethodCall call, final MethodChannel.Result reply) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                MethodChannel.MethodCallHandler handler;
                synchronized (DartExecutor.this) {
                    handler = handlers.get(channel);
                }
                if (handler == null) {
                    reply.notImplemented();
                } else {
                    handler.onMethodCall(call, reply);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            main.post(delivery);
        }
    }
}
