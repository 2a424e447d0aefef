package com.zalvovio.weixiuhui.util

import java.util.Locale

/**
 * Picture links.
 */
object ImageUtils {

    private val IMAGE_EXTENSIONS = listOf(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp")

    /**
     * True when the text is a link or path whose file name (query and fragment left out) ends
     * with a picture extension, e.g. "http://h/a/b.PNG?x=1".
     */
    fun isImageUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val path = url.substringBefore('#').substringBefore('?').lowercase(Locale.ROOT)
        return IMAGE_EXTENSIONS.any { path.endsWith(it) }
    }
}
