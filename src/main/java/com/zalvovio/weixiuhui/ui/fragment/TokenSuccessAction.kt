/*
 * Stores the token string from the appsecret exchange under appsecret_by_new, ignoring a null
 * result.
 */
package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.app.UserManager

import rx.functions.Action1

/*
* 换取token
* */
object TokenSuccessAction : Action1<String> {
    override fun call(t: String?) {
        if (t == null) {
            return
        }
        UserManager.putData("appsecret_by_new", t)
    }

}
