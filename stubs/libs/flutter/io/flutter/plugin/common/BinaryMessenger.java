/*
 * Stand-in for the Flutter engine (not served): the link between the Dart side and native
 * channels. The stand-in carries decoded method calls (no message codec): a handler is registered
 * per channel name, and send(channel, call, reply) delivers a call from the Dart side to it, on the
 * main thread, with the handler's answer going to reply (notImplemented when the channel has no
 * handler).
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
