/*
 * Stand-in for the APICloud browser module (not served), written from BrowserChromeClient: before
 * the page plays a video, a(window) makes the page's window hardware accelerated, which video in a
 * web page needs.
 */
package com.uzmap.pkg.uzmodules.browser.a;

import android.view.Window;
import android.view.WindowManager;

final class j {

    private j() {
    }

    static void a(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
