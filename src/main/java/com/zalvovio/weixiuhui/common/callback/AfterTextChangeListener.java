package com.zalvovio.weixiuhui.common.callback;

import android.text.TextWatcher;

/**
 * A TextWatcher for callers that only react after the text changed.
 */
public abstract class AfterTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
