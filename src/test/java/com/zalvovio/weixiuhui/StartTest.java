/*
 * Checks the first launch: the application object is the app's own class, the launcher intent
 * targets the main web page screen, and that screen, once set up, shows its guide pager.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvovio.weixiuhui.app.MyApplication;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheMainPageWithTheGuideOnFirstRun() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The package manager resolves the launcher entry for this package, so the test fails if
        // another activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WebPageModule.class.getName(), launch.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(WebPageModule.class, launch).setup().get();
        View guide = page.findViewById(R.id.splase_viewpager);
        // waitFor, from the base class, polls the condition before the final assertion checks it
        // once more.
        waitFor(() -> guide.isShown());
        assertTrue(guide.isShown());
    }
}
