/*
 * Holds the app's custom permission names as String constants, so code can refer to each one by
 * field instead of repeating the literal.
 */
package com.zalvovio.weixiuhui;

public final class Manifest {

    /**
     * Each value sits under the app package name, and only MESSAGE adds a push segment before
     * "permission".
     */
    public static final class permission
    {
        public static final String XGPUSH_RECEIVE="com.zalvovio.weixiuhui.permission.XGPUSH_RECEIVE";
        public static final String PUSH_WRITE_PROVIDER="com.zalvovio.weixiuhui.permission.PUSH_WRITE_PROVIDER";
        public static final String PROCESS_PUSH_MSG="com.zalvovio.weixiuhui.permission.PROCESS_PUSH_MSG";
        public static final String MIPUSH_RECEIVE="com.zalvovio.weixiuhui.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE="com.zalvovio.weixiuhui.push.permission.MESSAGE";
        public static final String JPUSH_MESSAGE="com.zalvovio.weixiuhui.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE="com.zalvovio.weixiuhui.permission.C2D_MESSAGE";
        public static final String PUSH_PROVIDER="com.zalvovio.weixiuhui.permission.PUSH_PROVIDER";
    }
}
