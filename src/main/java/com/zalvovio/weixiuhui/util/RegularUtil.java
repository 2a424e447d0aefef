package com.zalvovio.weixiuhui.util;

import android.content.Context;

/**
 * Form input checks. The forms that take a Context toast the reason when the check fails; with a
 * null Context they only answer.
 */
public class RegularUtil {

    private static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";
    private static final String CODE_REGEX = "^\\d{4,6}$";

    /**
     * True for an 11-digit mainland mobile number starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile, Context context) {
        if (isEmpty(mobile)) {
            toast(context, "请输入手机号码");
            return false;
        }
        if (!mobile.trim().matches(MOBILE_REGEX)) {
            toast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * True for a verification code of 4 to 6 digits.
     */
    public static boolean isNumberNo(String code, Context context) {
        if (isEmpty(code)) {
            toast(context, "请输入验证码");
            return false;
        }
        if (!code.trim().matches(CODE_REGEX)) {
            toast(context, "请输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * True when the text is not empty; otherwise toasts that the named field (e.g. "验证码") must
     * be filled in.
     */
    public static boolean validateEmpty(String text, String name, Context context) {
        if (isEmpty(text)) {
            toast(context, name + "不能为空");
            return false;
        }
        return true;
    }

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True for a valid resident identity card number (see IdCardValidate).
     */
    public static boolean validatePerscard(String idCard) {
        return "".equals(IdCardValidate.IDCardValidate(idCard));
    }

    private static void toast(Context context, String msg) {
        if (context != null) {
            ToastUtil.show(context, msg);
        }
    }
}
