/*
 * Every public form only picks a context and a duration, then calls one private show. That show
 * drops null or empty text, uses the application context, and posts to a handler on the main
 * looper when it is called from another thread.
 */
package com.zalvovio.weixiuhui.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zalvovio.weixiuhui.app.MyApplication

/**
 * Shows toasts with the application context, on the main thread whichever thread calls. Null or
 * empty messages show nothing.
 */
object ToastUtil {

    /**
     * Bound to the main looper, so every posted toast is shown on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(msg: String?) {
        show(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(context: Context?, msg: String?) {
        show(context ?: MyApplication.getInstance(), msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(msg: String?) {
        show(MyApplication.getInstance(), msg, Toast.LENGTH_LONG)
    }

    private fun show(context: Context, msg: String?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        val appContext = context.applicationContext ?: context
        // Off the main thread the toast is posted rather than built here, because makeText needs a
        // looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show()
        } else {
            mainHandler.post { Toast.makeText(appContext, msg, duration).show() }
        }
    }
}
