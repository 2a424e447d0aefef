/*
 * Gives a view focus and asks the input method to show the soft keyboard for it.
 */
package com.zalvovio.weixiuhui.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Opens the soft keyboard for a field.
 */
object KeyBorardUtil {

    fun showKeyboard(view: View) {
        // The input method shows the keyboard only for the focused view, so focus comes first.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
