package com.zalvovio.weixiuhui.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji from typed or pasted text: characters outside the Basic Multilingual Plane
 * (surrogate pairs), the symbol blocks U+2600 to U+27BF, variation selectors and the zero-width
 * joiner. Other text passes unchanged.
 */
class EmojiFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sb = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            val c = source[i]
            if (isEmoji(c)) {
                changed = true
            } else {
                sb.append(c)
            }
            i++
        }
        return if (changed) sb.toString() else null
    }

    private fun isEmoji(c: Char): Boolean {
        val code = c.code
        return Character.isSurrogate(c) || code in 0x2600..0x27BF || code in 0xFE00..0xFE0F || code == 0x200D
    }
}
