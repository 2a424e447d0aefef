package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.server.Server;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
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
    /** The seed's worker of a personal site (its own warehouse, deposit and retention money). */
    protected static final String PERSONAL = "13800138004";

    /** Logs the seed worker in through the login screen, as a user does; returns the token. */
    protected static String logIn() throws InterruptedException {
        return logInAs(PHONE);
    }

    /**
     * Logs the worker with this phone in through the login screen; returns the token. UserManager
     * keeps the preferences object of the first test's application in a static; the screens that
     * read the "user" preferences of their own context get the same values, as in the app's one
     * process.
     */
    protected static String logInAs(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> phone.equals(UserManager.getData("maintain_worker_phone")) && !UserManager.getToken().isEmpty());
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit();
        for (Map.Entry<String, ?> x : UserManager.getUserPreference().getAll().entrySet()) {
            if (x.getValue() instanceof String) e.putString(x.getKey(), (String) x.getValue());
            else if (x.getValue() instanceof Long) e.putLong(x.getKey(), (Long) x.getValue());
            else if (x.getValue() instanceof Boolean) e.putBoolean(x.getKey(), (Boolean) x.getValue());
            else if (x.getValue() instanceof Integer) e.putInt(x.getKey(), (Integer) x.getValue());
        }
        e.commit();
        return UserManager.getToken();
    }

    /** Opens the main web page, whose login event for the logged-in worker names the page to go to; answers the screen started. */
    protected static Intent fromMainPage(String page, Class<?> screen) throws Exception {
        WebPageModule main = Robolectric.buildActivity(WebPageModule.class).setup().get();
        main.dispatchHtml5Event("toLoginApp", new JSONObject().put("loginCode", UserManager.getData("appsecret")).put("page_url", page));
        return next(main, screen);
    }

    /** The next screen of that class that a started (screens started meanwhile by others are passed over). */
    protected static Intent next(Activity a, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("started " + screen.getSimpleName(), found[0]);
        return found[0];
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** What the server stand-in holds now: its model's method of that name, called with these arguments. */
    protected static JsonObject stored(String method, Object... args) throws Exception {
        java.lang.reflect.Field f = Server.class.getDeclaredField("model");
        f.setAccessible(true);
        Object model = f.get(server);
        for (java.lang.reflect.Method m : model.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return (JsonObject) m.invoke(model, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** Writes the picture to the file as a PNG. */
    protected static void save(Bitmap b, File f) throws java.io.IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first view of the given type in the tree under v (v itself included), or null. */
    static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
