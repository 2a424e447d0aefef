/*
 * Holds the app's server addresses and shared string keys as static fields, all derived from one
 * mutable HOST. The URL fields are built from HOST at class load. The two switch methods reassign
 * HOST together with Constants.BASE_URL, rebuild every derived URL in the same order, then call
 * RestApi.reset. getMhUrl later reads Constants.BASE_URL to choose the portal link for the current
 * environment, so it depends on a switch having set that field. Because these are plain static
 * variables, a value read and kept before a switch still holds the old host.
 */
package com.zalvovio.weixiuhui.common.constant;

import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.main.WebConstants;

/**
 * 公共属性
 */
public class CommonData {


    public static final int HTTP_TIMEOUT_SOCKET = 30000;
    public static final int HTTP_TIMEOUT_CONNECT = 30000;

    /**
     * 是否使用运营域名
     */
    public static boolean isOnLineAddress = true;
    /**
     * Start value for HOST; the URL fields below are concatenated from it once at class load, so
     * reassigning HOST alone does not update them.
     */
    public static String HOST = "http://system.service.example";
    public static boolean openMulitiversion = true;
    /**
     * Static initializers run in source order, so HOST is already set here, and SERVERURL further
     * down can build on PARTURL.
     */
    public static String PARTURL = HOST.concat("/wxh-sts-rest");
    public static String WEB_URL = HOST.concat("/weixiuapp/html/worker/index.html#");

    public static String NEW_URL = HOST.concat("/wxh-worker-rest/rest");
    public static String APPRAISE_URL = HOST.concat("/wxh-appraise-rest/rest");

    /**
     * Assigning an array copies only the reference, so this field and WebConstants.urlArray share
     * the same elements; final stops reassignment, not changes to elements.
     */
    public static final String[] urlArray = WebConstants.urlArray;

    /**
     * 获取收款信息
     */
    public static String IDENTITY_BANK_CARD = "App.openUrl('/identity/bank-card');";

    /**
     * 认证信息
     */
    public static String IDENTITY_AUTH_INFO = "App.openUrl('/identity/auth-info');";

    /**
     * 公司微信
     */
    public static String WECHAT_URL = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=";

    /**
     * 图标url
     */
    public static String ICON_URL = "fontawesome-webfont.ttf";

    /**
     * json请求
     */
    public static String SERVERURL = PARTURL.concat("/rest");

    /**
     * The parts service of the legacy screens (bussnise.GetData.getApplyPartBussnise)
     */
    public static String SOA_URL = HOST.concat("/wxh-soa-rest/rest");

    /**
     * 官网url
     */
    public static String OFFICIAL_URL = "http://www.service.example/";
    /**
     * 客服电话
     */
    public static String OFFICIAL_PHONE = "4000000000";

    public static final String UPLOAD_RECEIVER = "uploadreceiver";

    public static final String CANCEL_TIP="cancel_message_tip";

    public static final String RETURN_ORDER="return_order";

    /**
     * Fixed identifier strings; every constant in this group has a different value, so code
     * matching on them cannot confuse two of them.
     */
    public static final String UPDATE_ORDER="update_order";
    public static final String UPDATE_PARTS="update_parts";
    public static final String UPDATE_IDEN_EDIT="update_identify_edit";
    public static final String UPDATE_ORDER_STATE="update_order_state";
    public static final String ORDER_WEB_URL="order_web_url";
    public static final String UPDATE_ORDER_DETAIL="update_order_detail";
    public static final String UPDATE_ORDER_COUNT="update_order_count";
    public static final String UPDATE_ITEM_ORDER="update_item_order";
    public static final String ENGINEERING_DONE_ORDER="engineering_done_order";
    /**
     * 华为推送的token
     */
    public static String TOKEN_OF_HW = "";


    /**
     * 运营、开发域名切换
     */
    public static void setAccessByOnLineAddress(boolean access){
        // Recorded first so the flag agrees with the host chosen below: true picks the production
        // host, and false picks a string identical to Constants.TEST_ENVIRONMENT.
        isOnLineAddress = access;
        // BASE_URL and HOST get the same value, so getMhUrl, which reads BASE_URL, follows this
        // choice: with false it takes its test branch, and with true it takes its production
        // branch only while the wxh.host property is unset.
        Constants.BASE_URL = isOnLineAddress?"http://system.service.example":"http://system.dev.service.example";
        HOST = isOnLineAddress?"http://system.service.example":"http://system.dev.service.example";
        // PARTURL must be rebuilt before SERVERURL, which is derived from it; swapping the order
        // would leave SERVERURL on the previous host.
        PARTURL = HOST.concat("/wxh-sts-rest");
        WEB_URL = HOST.concat("/weixiuapp/html/worker/index.html#");

        NEW_URL = HOST.concat("/wxh-worker-rest/rest");
        APPRAISE_URL = HOST.concat("/wxh-appraise-rest/rest");
        SERVERURL = PARTURL.concat("/rest");
        SOA_URL = HOST.concat("/wxh-soa-rest/rest");

        // Called only after every derived URL has been reassigned, so all fields already point at
        // the new host when it runs.
        RestApi.reset();
    }


    /**
     * 设置环境
     */
    public static void setEnvironment(String environment) {
        // Cleared first so that only the production label turns it back on; the test and
        // development labels both leave it false.
        isOnLineAddress = false;
        // Labels are matched with exact equals. A null label throws NullPointerException. An
        // unknown label changes neither BASE_URL nor HOST, but it still clears the flag and
        // rebuilds the URLs from the current HOST.
        if (environment.equals("测试环境")) {
            Constants.BASE_URL = Constants.TEST_ENVIRONMENT;
            HOST = Constants.TEST_ENVIRONMENT;
        } else if (environment.equals("正式环境")) {
            isOnLineAddress = true;
            Constants.BASE_URL = Constants.REAL_ENVIRONMENT;
            HOST = Constants.REAL_ENVIRONMENT;
        } else if (environment.equals("开发环境")) {
            Constants.BASE_URL = Constants.DEV_ENVIRONMENT;
            HOST = Constants.DEV_ENVIRONMENT;
        }
        PARTURL = HOST.concat("/wxh-sts-rest");
        WEB_URL = HOST.concat("/weixiuapp/html/worker/index.html#");
        // For example, the 测试环境 label sets HOST to TEST_ENVIRONMENT, so NEW_URL becomes that host
        // followed by /wxh-worker-rest/rest.
        NEW_URL = HOST.concat("/wxh-worker-rest/rest");
        APPRAISE_URL = HOST.concat("/wxh-appraise-rest/rest");
        SERVERURL = PARTURL.concat("/rest");
        SOA_URL = HOST.concat("/wxh-soa-rest/rest");

        RestApi.reset();
    }


    /**
     * 获取U,学院等客户端的域名
     */
    public static String getMhUrl(String myUrl) {
        // Stays empty when BASE_URL equals none of the three environment constants, or when the
        // label is not listed for the matched environment; the development branch knows only the
        // 首页 label.
        String url = "";
        // Branch choice is exact string equality with BASE_URL, and myUrl is dereferenced only
        // after one matches, so a null label throws only then. For example, after setEnvironment
        // with the test label, 学院 yields the test academy address.
        if (Constants.BASE_URL.equals(Constants.TEST_ENVIRONMENT)) {
            if (myUrl.equals("首页")) {
                url = "https://".concat("m.test.portal.example");
            } else if (myUrl.equals("学院")) {
                url = "https://".concat("xue.test.portal.example");
            } else if (myUrl.equals("社区")) {
                url = "https://".concat("bbs.test.portal.example/portal.php");
            } else if (myUrl.equals("我的")) {
                url = "https://".concat("u.test.portal.example");
            } else if (myUrl.equals("认证")) {
                url = "https://".concat("m.test.portal.example/identity/auth-info");
            } else if (myUrl.equals("服务规范")){
                url = "https://".concat("bbs.service.example/portal.php?mod=view&aid=23");
            } else if (myUrl.equals("我的团")){
                url = "https://".concat("m.test.portal.example/group");
            } else if (myUrl.equals("抢金币")){
                url = "https://".concat("m.test.portal.example/forum/coin");
            } else if (myUrl.equals("好礼兑换")){
                url = "https://".concat("bbs.test.portal.example/plugin.php?id=xigua_integralmall:xigua_integralmall");
            } else if (myUrl.equals("补充信息")){
                url = "https://".concat("m.test.portal.example/activity/service-star/full-info?from=wallet");
            } else if (myUrl.equals("收款信息")){
                url = "https://".concat("m.test.portal.example/identity/bank-card");
            }
        } else if (Constants.BASE_URL.equals(Constants.REAL_ENVIRONMENT)) {
            if (myUrl.equals("首页")) {
                url = "https://".concat("u.service.example/home");
            } else if (myUrl.equals("学院")) {
                url = "https://".concat("xue.service.example/");
            } else if (myUrl.equals("社区")) {
                url = "https://".concat("bbs.service.example/portal.php");
            } else if (myUrl.equals("我的")) {
                url = "https://".concat("u.service.example/");
            } else if (myUrl.equals("认证")) {
                url = "https://".concat("m.service.example/identity/auth-info");
            } else if (myUrl.equals("服务规范")){
                url = "https://".concat("bbs.service.example/portal.php?mod=view&aid=23");
            } else if (myUrl.equals("我的团")){
                url = "https://".concat("m.service.example/group");
            } else if (myUrl.equals("抢金币")){
                url = "https://".concat("m.service.example/forum/coin");
            } else if (myUrl.equals("好礼兑换")){
                url = "https://".concat("bbs.service.example/plugin.php?id=xigua_integralmall:xigua_integralmall");
            } else if (myUrl.equals("补充信息")){
                url = "https://".concat("m.service.example/activity/service-star/full-info?from=wallet");
            } else if (myUrl.equals("收款信息")){
                url = "https://".concat("m.service.example/identity/bank-card");
            }
        } else if (Constants.BASE_URL.equals(Constants.DEV_ENVIRONMENT)) {
            if (myUrl.equals("首页")) {
                url = "http://192.168.0.5:8080/home";
            }
        }
        return url;
    }

}
