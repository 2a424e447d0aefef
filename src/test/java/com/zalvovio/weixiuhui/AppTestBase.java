package com.zalvovio.weixiuhui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvovio.weixiuhui.server.Server;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The app's tests run it as its users do: under Robolectric, against the server stand-in, which
 * starts once per test run on 127.0.0.1 and which the setting wxh.host points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static Server server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = Server.start();
            System.setProperty("wxh.host", server.baseUrl());
        }
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }
}
