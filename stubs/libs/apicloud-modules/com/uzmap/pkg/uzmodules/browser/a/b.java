/*
 * Stand-in for the APICloud browser module (not served), written from BrowserChromeClient: a
 * listener for the host activity's results (onActivityResult).
 */
package com.uzmap.pkg.uzmodules.browser.a;

import android.content.Intent;

interface b {

    void a(int requestCode, int resultCode, Intent data);
}
