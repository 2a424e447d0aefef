/*
 * Shared constants: the three server base addresses, the mutable BASE_URL that CommonData's
 * environment switches overwrite and getMhUrl reads, a page size, and string keys grouped by
 * order, user and push.
 */
package com.zalvovio.weixiuhui.common.constant;

/**
 * 常量类
 */
public class Constants {

    public static final String BANSHOU_ENVIRONMENT = "banshou_environment";
    /**
     * Same string as the non-online host in CommonData.setAccessByOnLineAddress, so calling it
     * with false makes getMhUrl take its test branch.
     */
    public static final String TEST_ENVIRONMENT = "http://system.dev.service.example";
    // The setting wxh.host (a system property) points the app at another server, e.g. the stand-in.
    public static final String REAL_ENVIRONMENT = System.getProperty("wxh.host", "http://system.service.example");
    public static final String DEV_ENVIRONMENT = "http://192.168.1.22"; //开发环境
    /**
     * Starts as REAL_ENVIRONMENT, so before any switch getMhUrl uses its production branch; the
     * field is not final, and CommonData reassigns it.
     */
    public static String BASE_URL = REAL_ENVIRONMENT;

    /**
     * Not final, so any code may change this shared value of 20 at runtime.
     */
    public static int LIST_LIMIT = 20;

    public static final String ORDER_ID="order_id";
    public static final String PROJECT_ORDER_ID="project_order_id";

    public static final String APPSECRETBYNEW = "appsecret_by_new";

    public static final String APPWEBTOKEN = "app_web_token";

    public static class Order {
        public static final String NewDirectBusiness = "new_direct_business";
    }

    public static class User {
        public static final String TOKEN = "token";
        public static final String HEAD_PHOTO_URL = "headphotourl";
        public static final String WORKER_ID = "workerid";
        public static final String WORKER_NAME = "worker_name";
        public static final String MAINTAIN_WORKER_NAME = "maintain_worker_name";
        public static final String MAINTAIN_WORKER_PHONE = "maintain_worker_phone";

        public static final String SITE_NAME = "site_name";
        public static final String PERSONAL_SITE = "personal_site";
        public static final String MAINTAIN_SITE_ID = "maintainSiteId";

        public static final String IS_ACCEPT_VOICE_CALL = "isAcceptVoiceMsg";
        public static final String IS_NEW_DIRECT = "isNewDirect";

        public static final String APPSECRET = "appsecret";
    }

    public static class Push {
        public static final String PUSH_ALIAS = "pushAlias";
        public static final String PUSH_TAG = "pushTags";
        public static final int PUSH_INDEX = 100;
    }

}
