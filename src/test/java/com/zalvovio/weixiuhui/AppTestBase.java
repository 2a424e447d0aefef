package com.zalvovio.weixiuhui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.server.Server;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    public static void startServer() throws java.io.IOException {
        if (server == null) {
            server = Server.start();
            System.setProperty("wxh.host", server.baseUrl());
        } else {
            server.reset(); // each test class starts from the seed's data
        }
    }

    /** The seed worker of stubs/server/seed.json. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "wxh123456";

    /** Logs the seed worker in through the login screen, as a user does; returns the token. */
    protected static String logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_edit)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_edit)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !UserManager.getToken().isEmpty());
        return UserManager.getToken();
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }
}
