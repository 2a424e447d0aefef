/*
 * Asks for confirmation before a switch row changes its completion setting. When the finger is
 * lifted, and it is not a fast repeat click, a confirm dialog is shown. Confirming calls
 * initCompletion with the opposite of the switch's current state. Every touch event returns true,
 * so it is consumed and the SwitchView's own touch handling does not run.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.view.MotionEvent
import android.view.View

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.ResourceManager
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.widget.DLAlertDialog
import com.zalvovio.weixiuhui.widget.SwitchView

class SwitchItemTouchListener(
    private val outer: WxhPostSellRecordInitCompletionObserver,
    private val dialog: DLAlertDialog,
    private val switchView: SwitchView
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (!DisplayUtil.isFastDoubleClick()) {
                dialog.show("提示", ResourceManager.getResources().getString(R.string.postsell_toggletip_clean_no), object : DLAlertDialog.CallBack {
                    override fun onSure() {
                        // An open switch sends "N" and a closed switch sends "Y".
                        if (switchView.isOpened) {
                            outer.activity.initCompletion("N")
                        } else {
                            outer.activity.initCompletion("Y")
                        }
                    }

                    // Cancelling makes no call, so the setting stays as it was.
                    override fun onCancel() {
                    }
                })
            }

        }
        return true
    }
}
