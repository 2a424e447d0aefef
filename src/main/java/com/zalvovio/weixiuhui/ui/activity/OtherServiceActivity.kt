/*
 * Lets the user pick extra service items for a category and returns the picks to the calling
 * screen. initData reads the category and any earlier picks from the intent, queries the items on
 * an IO thread, and passes the response and earlier picks to OtherServiceObserver. That observer
 * builds the rows and writes each choice into mutableList. The save button sends mutableList back
 * as JSON with RESULT_OK.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.bean.OtherServiceCallBackBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OtherServiceActivity : BaseHasTitleActivity() {
    /**
     * Shared with OtherServiceObserver, which replaces entries by bigProjectType, so this holds at
     * most one entry per service item.
     */
    var mutableList:MutableList<OtherServiceCallBackBean>? = mutableListOf()
    var other_service:String? = ""
    var categoryId:String? = ""

    override fun setContentView(): Int {
        return R.layout.activity_other_service_layout
    }

    override fun setTitle(): String {
        return "其它服务项"
    }

    override fun initView() {
        super.initView()
        val btn_save_feedback:TextView = findViewById(R.id.btn_save_feedback)
        btn_save_feedback.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("other_service",Gson().toJson(mutableList).toString())
                // If mutableList were null, this would send the text "null" instead of a count.
                intent.putExtra("other_service_size",mutableList?.size.toString())
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

        })
    }
    override fun initData() {
        super.initData()
        categoryId = intent.getStringExtra("categoryId")
        other_service = intent.getStringExtra("other_service")
        var savedService:List<OtherServiceCallBackBean>? = null
        // Earlier picks arrive as a JSON list of OtherServiceCallBackBean. If the extra is absent
        // or empty, savedService stays null and nothing is restored.
        if(!other_service.isNullOrEmpty()){
            savedService = Gson().fromJson<List<OtherServiceCallBackBean>>(other_service,object:TypeToken<List<OtherServiceCallBackBean>>() {}.type)
        }
        // Without a categoryId no request is made, and the content area stays as the layout
        // defines it.
        if(categoryId!=null){
            ApiGo.createApi().queryOtherItems(UserManager.getToken()!!,categoryId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(OtherServiceObserver(this,true,this,savedService))
        }

    }

}
