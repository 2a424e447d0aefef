package com.zalvovio.weixiuhui.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that does nothing by itself; callers override the callback they need (usually
 * onTextChanged).
 */
public class EndTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
