/*
 * Stand-in for the APICloud browser module (not served), written from BrowserChromeClient: the
 * page's file chooser. a(uploadMessage, acceptType, capture) opens the system chooser for the
 * accepted type (request code 100001); the host passes the result back to the listener set with
 * a(b), which calls a(resultCode, data): the chosen file, or null when nothing was chosen.
 */
package com.uzmap.pkg.uzmodules.browser.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;

final class g {

    private final a host;
    private ValueCallback<Uri> uploadMessage;

    g(a host) {
        this.host = host;
    }

    void a(b resultListener) {
        host.a(resultListener);
    }

    void a(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
        this.uploadMessage = uploadMessage;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        host.a().startActivityForResult(Intent.createChooser(intent, null), 100001);
    }

    void a(int resultCode, Intent data) {
        Uri chosen = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(chosen);
            uploadMessage = null;
        }
    }
}
