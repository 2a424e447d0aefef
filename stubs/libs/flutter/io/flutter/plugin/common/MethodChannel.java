/*
 * Stand-in for the Flutter engine (not served): a named channel of method calls on a messenger.
 * setMethodCallHandler registers the handler under the channel's name (null removes it); calls
 * sent to that name reach it, and its Result replies go back to the caller.
 */
package io.flutter.plugin.common;

public final class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one call. */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
