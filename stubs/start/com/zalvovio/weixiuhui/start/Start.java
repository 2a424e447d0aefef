package com.zalvovio.weixiuhui.start;

import com.zalvovio.weixiuhui.server.Server;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): starts the server stand-in on 127.0.0.1, points the app at it with
 * the setting wxh.host, then starts the app under Robolectric as Android would (MyApplication, then
 * the launcher activity of the manifest): see {@link StartScreen}.
 */
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Server server = Server.start();
        System.setProperty("wxh.host", server.baseUrl());
        System.out.println("server stand-in: " + server.baseUrl());
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Robolectric leaves non-daemon threads behind ("SDK 35 Main Thread", "AsyncTask #1").
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
