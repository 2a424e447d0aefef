/*
 * Routes page events from a Tencent X5 WebView to the host object and turns JavaScript alert,
 * confirm and prompt calls, geolocation requests and database quota overruns into native dialogs
 * or decisions. Each dialog is built on host.a() and has cancelling turned off, so the matching
 * JsResult or permission callback is settled only through a button. File chooser requests are
 * served one at a time: the pending g instance in fileChooser blocks new requests until a result
 * with request code 100001 arrives through the registered b callback and clears it.
 */
package com.uzmap.pkg.uzmodules.browser.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

final class BrowserChromeClient extends WebChromeClient {
    /**
     * Receives the progress and title callbacks, and host.a() is the Activity every dialog here is
     * built on.
     */
    private a host;
    /**
     * Non-null only while a file chooser request is pending, and reset to null once its result has
     * been handed on.
     */
    private g fileChooser;

    BrowserChromeClient(a host) {
        this.host = host;
    }

    public void onProgressChanged(WebView view, int progress) {
        host.a(progress);
    }

    public void onReceivedTitle(WebView view, String t) {
        host.d(t);
    }

    public Bitmap getDefaultVideoPoster() {
        j.a(host.c());
        return super.getDefaultVideoPoster();
    }

    public boolean onJsAlert(WebView webView, String url, String msg, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.a());
        builder.setTitle(d.e);
        builder.setMessage(msg);
        // With cancelling off, a back press cannot close the dialog, so the JsResult is settled
        // only through the button.
        builder.setCancelable(false);
        builder.setPositiveButton(d.b, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        AlertDialog d = builder.create();
        d.show();

        // Returning true tells the WebView the alert is handled here, and the page waits until the
        // single button calls confirm.
        return true;
    }

    public boolean onJsConfirm(WebView webView, String url, String msg, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.a());
        builder.setMessage(msg);
        builder.setTitle(d.f);
        builder.setCancelable(false);
        builder.setPositiveButton(d.b, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });

        // The negative button cancels, which makes the page's confirm() return false.
        builder.setNegativeButton(d.c, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });

        builder.show();
        return true;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.a());
        builder.setTitle(null);
        builder.setMessage(message);

        final EditText inputField = new EditText(host.a());
        // A null default leaves the field empty instead of setting null text.
        if (defaultValue != null) {
            inputField.setText(defaultValue);
        }
        inputField.setSelectAllOnFocus(true);
        builder.setView(inputField);
        builder.setCancelable(false);

        builder.setPositiveButton(d.b, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text, possibly empty, becomes the return value of the page's prompt().
                result.confirm(inputField.getText().toString());
            }
        });
        builder.setNegativeButton(d.c, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling makes prompt() return null in the page.
                result.cancel();
            }
        });

        builder.show();

        return true;
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater updater) {
        // Grants the estimate only below 100 MiB (104857600 bytes): an estimate of 5 MiB becomes
        // the new quota, while one of 200 MiB leaves the quota at currentQuota.
        if (estimatedSize < 100 * 1024 * 1024) {
            updater.updateQuota(estimatedSize);
        } else {
            updater.updateQuota(currentQuota);
        }
    }

    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        String url = origin;
        // For an http origin the first seven characters, the length of the scheme plus "://", are
        // dropped so the message shows the bare host. Origins with https or other schemes are
        // shown whole.
        if ("http".equals(Uri.parse(origin).getScheme())) {
            url = origin.substring(7);
        }

        String msg = new StringBuilder(url).append(d.l).toString();
        Activity mContext = host.a();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setTitle(d.m);
        builder.setCancelable(false);
        builder.setPositiveButton(d.b, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Allows access and asks the WebView to keep the decision for this origin.
                callback.invoke(origin, true, true);
            }
        });
        builder.setNegativeButton(d.h, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Denies without keeping the decision, so the page is asked again on its next
                // request.
                callback.invoke(origin, false, false);
            }
        });
        builder.show();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
        // fileChooser still being set means an earlier request has no result yet.
        if (fileChooser != null) {
            // 上一次选择尚未完成，本次请求直接返回空结果
            uploadMessage.onReceiveValue(null);
            return;
        }
        fileChooser = new g(host);
        // The result callback is registered before the request is handed to fileChooser, so a
        // result arriving for it can be routed back.
        fileChooser.a(new b() {

            @Override
            public void a(int requestCode, int resultCode, Intent data) {
                // Results with other request codes are ignored, and the pending chooser stays in
                // place.
                if (100001 != requestCode) {
                    return;
                }
                if (fileChooser != null) {
                    fileChooser.a(resultCode, data);
                    // Clearing the field lets the next openFileChooser call start a new request.
                    // If no matching result ever arrives, every later request is answered with
                    // null.
                    fileChooser = null;
                }
            }
        });
        fileChooser.a(uploadMessage, acceptType, capture);
    }
}
