/*
 * Stand-in for the APICloud browser module (not served), written from BrowserChromeClient: the
 * host of one browser page. It hands out the activity that shows the page (a()), takes the page's
 * progress (a(int)) and title (d(String)), gives the window the page is shown in (c()), and passes
 * the activity's results to the listener set with a(b).
 */
package com.uzmap.pkg.uzmodules.browser.a;

import android.app.Activity;
import android.view.Window;

interface a {

    Activity a();

    void a(int progress);

    void d(String title);

    Window c();

    void a(b resultListener);
}
