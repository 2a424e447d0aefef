/*
 * Lets the user edit one record field in a dialog and write the accepted value back to the field's
 * data and its row. onClick fills the dialog from the bean's hint, title and current value, and
 * chooses the keyboard type from fieldsType. It shows the dialog and then wires its buttons.
 * Confirming copies nonblank text into the row's tv_value, bean.fieldsValue and itemView.tag, so
 * the tag holds the raw text that was entered. Cancel closes the dialog and changes nothing.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.AlertDialog
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.FieldsTypes
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.util.InputUtils
import com.zalvovio.weixiuhui.util.KeyBorardUtil

class FieldInputClickListener(
    private val activity: WxhPostSellRecordActivity,
    private val bean: OrderRecordItemBean,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(activity)
        val inflate = LayoutInflater.from(
            activity
        ).inflate(R.layout.dialog_base_input_layout, null)
        val edt_total_amount =
            inflate.findViewById<EditText>(R.id.edt_out_total_amount)
        edt_total_amount.hint = bean.fieldsInfo
        val tv_title =
            inflate.findViewById<TextView>(R.id.tv_title)
        val fieldsValue = bean.fieldsValue
        if (fieldsValue != null) {
            edt_total_amount.setText(fieldsValue)
            // Queued on the view, so it runs after the current pass and puts the cursor after the
            // old value; for "12.5" the selection index is 4.
            edt_total_amount.post { edt_total_amount.setSelection(fieldsValue!!.length) }
        }

        val fieldsType = bean.fieldsType
        // fieldsType is compared with enum names. Any other type, such as RADIO, keeps the
        // layout's default input type.
        if (fieldsType == FieldsTypes.STRING.name) {
            edt_total_amount.inputType = InputType.TYPE_CLASS_TEXT
        } else if (fieldsType == FieldsTypes.INTEGER.name) {
            edt_total_amount.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (fieldsType == FieldsTypes.DECIMAL.name) {
            edt_total_amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Only DECIMAL gets the InputUtils filter. DOUBLE gets the same decimal keyboard
            // without it.
            edt_total_amount.filters = arrayOf<InputFilter>(InputUtils.InputFilterByDECIMAL())
        } else if (fieldsType == FieldsTypes.DOUBLE.name) {
            edt_total_amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        tv_title.text = bean.fieldsTitle
        builder.setView(inflate)
        // show() returns the dialog that the buttons must dismiss, so their listeners are attached
        // after showing.
        val dialog = builder.show()
        inflate.findViewById<View>(R.id.dialog_base_cancel)
            .setOnClickListener { dialog.dismiss() }
        val view = inflate.findViewById<View>(R.id.dialog_base_sure)
        view.setOnClickListener {
            dialog.dismiss()
            val text = edt_total_amount.text
            // Empty or whitespace-only input still closes the dialog, but it leaves the bean, tag
            // and row text unchanged.
            if (text.isNotBlank()) {
                if (bean.fieldsType == FieldsTypes.DECIMAL.name) {
                    val textView = itemView.findViewById<TextView>(R.id.tv_value)
                    // The ￥ prefix is only shown on screen. Entering "12.50" shows "￥12.50", while
                    // the bean and tag store "12.50".
                    textView.text = "￥" + edt_total_amount.text.toString()
                } else {
                    val textView = itemView.findViewById<TextView>(R.id.tv_value)
                    textView.text = edt_total_amount.text.toString()
                }
                bean.fieldsValue = edt_total_amount.text.toString()
                itemView.tag = edt_total_amount.text.toString()
            }
        }

        // The keyboard is opened 200 ms later on this thread's Handler, after the dialog has been
        // shown.
        Handler().postDelayed({ KeyBorardUtil.showKeyboard(edt_total_amount) }, 200)
    }
}
