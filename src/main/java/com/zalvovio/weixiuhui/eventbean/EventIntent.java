package com.zalvovio.weixiuhui.eventbean;

import android.content.Intent;

/**
 * An EventData carrying an Intent, e.g. a typed-in code handed on like a scan result.
 */
public class EventIntent extends EventData {

    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
