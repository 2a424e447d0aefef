/*
 * Stand-in for the MuPDF viewer library (not served): the document viewer, opened with
 * ACTION_VIEW and the document's Uri (a path). There is no PDF renderer here: it shows the opened
 * file's name and path. Like the viewer, it records how long the document was shown, in
 * milliseconds, as the text "ustime" in SharedPreferencesUtils (read by the app when it comes back).
 */
package com.artifex.mupdflib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {

    private long shownSince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String path = uri == null ? "" : (uri.getPath() == null ? uri.toString() : uri.getPath());
        TextView document = new TextView(this);
        document.setGravity(Gravity.CENTER);
        document.setText(new File(path).getName() + "\n" + path);
        setContentView(document);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shownSince = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferencesUtils.setParam(this, "ustime", String.valueOf(SystemClock.elapsedRealtime() - shownSince));
    }
}
