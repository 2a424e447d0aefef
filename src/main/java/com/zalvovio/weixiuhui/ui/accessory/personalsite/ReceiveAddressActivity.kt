/*
 * Fills the seven address fields through fill() from one of three sources, and save() reads them
 * back into an AddressBean. initView wires the two buttons. initData then picks the starting
 * content: the bean passed in, or else the server's site address, whose answer arrives later on
 * the main thread. The customer button can overwrite the form at any time after that. The result
 * goes out under the same "address" key that initData reads, so handing a returned bean back in on
 * the next opening restores the form.
 */
package com.zalvovio.weixiuhui.ui.accessory.personalsite

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.AddressBean
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * 收货地址：where the applied parts are sent. It opens with the address chosen before ("address"),
 * or else with the site's address from the server. With an order ("OrderBean") the customer's
 * address can be taken over with one tap. 确定 returns the address as "address".
 */
class ReceiveAddressActivity : BaseHasTitleActivity() {

    private var orderBean: OrderBean? = null

    override fun setTitle(): String {
        return "收货地址"
    }

    override fun setContentView(): Int {
        return R.layout.activity_receive_address
    }

    override fun initView() {
        super.initView()
        // The customer button is made visible only when this extra is present; without it, its
        // visibility is not touched here.
        orderBean = intent.getSerializableExtra("OrderBean") as OrderBean?
        orderBean?.let { order ->
            val useCustomer = findViewById<TextView>(R.id.tv_receive_use_customer)
            useCustomer.visibility = View.VISIBLE
            useCustomer.setOnClickListener {
                // The order's community goes into the district field and its detail into the
                // address field; any null part keeps what is already typed.
                fill(order.order_contact_name, order.order_contact_phone, order.order_contact_province,
                    order.order_contact_city, order.order_contact_community, order.order_contact_street,
                    order.order_contact_address_detail)
            }
        }
        findViewById<TextView>(R.id.tv_receive_save).setOnClickListener { save() }
    }

    override fun initData() {
        val address = intent.getSerializableExtra("address") as AddressBean?
        if (address != null) {
            fill(address.name, address.phoneNumber, address.province, address.city, address.district,
                address.street, address.address)
        } else {
            // The name and phone fields stay as they are, since this source has none.
            loadSiteAddress()
        }
    }

    private fun loadSiteAddress() {
        // subscribeOn sends the request to the io scheduler wherever it stands in the chain, and
        // observeOn brings the answer back to the main thread, where fill touches the views.
        ApiGo.createApi().getSiteAddress(UserManager.getToken())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, true) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // A null or empty answer leaves the form as it is.
                    if (t.isNullOrEmpty()) return
                    val json = JSONObject(t)
                    // optString gives an empty string for a missing key, so a missing part clears
                    // its field instead of leaving it alone.
                    fill(null, null, json.optString("provinceName"), json.optString("cityName"),
                        json.optString("districtName"), json.optString("streetName"), json.optString("address"))
                }

                // On failure the form stays as it was for the worker to fill in.
                override fun onFailure(errorCode: Int, msg: String?) {
                }
            })
    }

    /**
     * A null part leaves its field as it is.
     */
    private fun fill(name: String?, phone: String?, province: String?, city: String?, district: String?,
                     street: String?, address: String?) {
        name?.let { findViewById<EditText>(R.id.et_receive_name).setText(it) }
        phone?.let { findViewById<EditText>(R.id.et_receive_phone).setText(it) }
        province?.let { findViewById<EditText>(R.id.et_receive_province).setText(it) }
        city?.let { findViewById<EditText>(R.id.et_receive_city).setText(it) }
        district?.let { findViewById<EditText>(R.id.et_receive_district).setText(it) }
        street?.let { findViewById<EditText>(R.id.et_receive_street).setText(it) }
        address?.let { findViewById<EditText>(R.id.et_receive_address).setText(it) }
    }

    private fun text(id: Int): String {
        return findViewById<EditText>(id).text.toString().trim()
    }

    private fun save() {
        val bean = AddressBean()
        bean.name = text(R.id.et_receive_name)
        bean.phoneNumber = text(R.id.et_receive_phone)
        bean.province = text(R.id.et_receive_province)
        bean.city = text(R.id.et_receive_city)
        bean.district = text(R.id.et_receive_district)
        bean.street = text(R.id.et_receive_street)
        bean.address = text(R.id.et_receive_address)
        // Fields are checked in the order name, phone, detail address, and only the first missing
        // one is reported; province, city, district and street may stay empty. Text is trimmed
        // first, so a field of only spaces counts as empty.
        when {
            bean.name.isNullOrEmpty() -> ToastUtil.show("请输入收货人")
            bean.phoneNumber.isNullOrEmpty() -> ToastUtil.show("请输入联系电话")
            bean.address.isNullOrEmpty() -> ToastUtil.show("请输入详细地址")
            else -> {
                val data = Intent()
                data.putExtra("address", bean)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }
}
