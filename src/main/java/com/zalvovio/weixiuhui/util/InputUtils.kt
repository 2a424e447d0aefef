package com.zalvovio.weixiuhui.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filters for number fields.
 */
object InputUtils {

    fun getMaxMinInputFilter(min: Int, max: Int): InputFilter = InputFilterMinMax(min, max)

    /**
     * Accepts an edit only when the whole resulting text is a whole number from min to max, or
     * empty.
     */
    class InputFilterMinMax(val min: Int, val max: Int) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
                    dest.subSequence(dend, dest.length)
            if (result.isEmpty()) return null
            val value = result.toLongOrNull() ?: return ""
            return if (value in min..max) null else ""
        }
    }

    /**
     * Accepts an edit only when the resulting text is a decimal number with at most two digits
     * after the point, e.g. "12.34" but not "12.345" or "1.2.3".
     */
    class InputFilterByDECIMAL : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
                    dest.subSequence(dend, dest.length)
            return if (result.isEmpty() || result.matches(Regex("\\d*(\\.\\d{0,2})?"))) null else ""
        }
    }
}
