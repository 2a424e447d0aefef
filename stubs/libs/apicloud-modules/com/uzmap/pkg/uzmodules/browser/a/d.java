/*
 * Stand-in for the APICloud browser module (not served), written from BrowserChromeClient: the
 * texts of the page's dialogs (alert, confirm, prompt, location request).
 */
package com.uzmap.pkg.uzmodules.browser.a;

final class d {

    /** Button: OK. */
    static final String b = "确定";
    /** Button: cancel. */
    static final String c = "取消";
    /** Title of an alert. */
    static final String e = "提示";
    /** Title of a confirm. */
    static final String f = "确认";
    /** Button: refuse the location request. */
    static final String h = "不允许";
    /** Follows the page's address in the location request. */
    static final String l = " 想要使用您的位置信息";
    /** Title of the location request. */
    static final String m = "位置信息";

    private d() {
    }
}
