/*
 * Copies an EditText's text into the row view's tag after every edit, so the tag always holds the
 * current text. The other two callbacks do nothing.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ItemTextWatcher(
    // 保存输入内容的项视图
    private val itemView: View
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence, start: Int,
        count: Int, after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence, start: Int,
        before: Int, count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        itemView.tag = s.toString()
    }
}
