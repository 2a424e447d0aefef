/*
 * Converts between dp and pixels, reads screen size and the status bar height, and builds image
 * size suffixes from screen density. It also tests whether a touch lies outside an EditText with a
 * 20-pixel margin, and throttles repeated clicks. It maps the app locale's country to a language
 * code. Both click throttles share one static last-click time.
 */
package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalvovio.weixiuhui.app.MyApplication;

import java.lang.reflect.Field;
import java.util.Locale;

public class DisplayUtil {
    private static long lastClickTime;
    private static final int TOUCH_OFFSET = 20;

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status bar height through reflection on the internal dimen resource class;
            // any failure is printed and the result stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }


    /**
     * 换算dp到px值
     */
    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 换算px值到dp值
     */
    public static int px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way, for example 5px at density 1.5 gives 3.33 + 0.5, truncated
        // to 3.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 得到屏幕宽度
     */
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;

    }

    /**
     * 得到屏幕高度
     */
    public static int getScreenHightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;

    }

    /**
     * 得到合适的图片后缀名
     */
    public static String getPictureSizeSuffix(Context context, int width) {
        String suffix = "_";

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        // The multiplier follows the density bucket: 120→0.75, 160→1, 240→1.5, 320→2. Any other
        // value, including higher densities, uses 2.75; for example, width 100 at 240 dpi gives
        // "_150x150.jpg".
        switch (densityDpi) {
            case 120:

                suffix += (int) (0.75f * width) + "x" + (int) (0.75f * width);
                break;
            case 160:
                suffix += (int) (1.0f * width) + "x" + (int) (1.0f * width);
                break;
            case 240:
                suffix += (int) (1.5f * width) + "x" + (int) (1.5f * width);
                break;
            case 320:
                suffix += (int) (2.0f * width) + "x" + (int) (2.0f * width);
                break;
            default:
                suffix += (int) (2.75f * width) + "x" + (int) (2.75f * width);
                break;
        }
        suffix += ".jpg";
        return suffix;
    }

    /**
     * 判断触摸点是否在EditText
     *
     * @return if touched out of areas, return true;
     */
    public static boolean isTouchedViewOutSideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // The EditText's window position plus its size gives its box, and the box is widened
            // by TOUCH_OFFSET on each side. For example, left 100 and width 200 accept x values
            // strictly between 80 and 320.
            int[] editTextLocation = { 0, 0 };
            v.getLocationInWindow(editTextLocation);
            int left = editTextLocation[0];
            int top = editTextLocation[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left - TOUCH_OFFSET) && (event.getX() < right + TOUCH_OFFSET) &&
                    (event.getY() > top - TOUCH_OFFSET) && (event.getY() < bottom + TOUCH_OFFSET)) {
                return false;
            } else {
                return true;
            }
        }
        // A null view, or a view that is not an EditText, is never reported as touched outside.
        return false;
    }

    /**
     * 防止多次按，默认600毫秒
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // The first call compares against 0, so it always passes. Every call, passed or blocked,
        // moves lastClickTime forward; for example, taps at 0 ms, 500 ms and 1000 ms after a
        // passed tap are all blocked, because each gap is only 500.
        long timeD = currentTime - lastClickTime;
        if (600 < timeD) {
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * 防止多次按
     * @param mTime 防多次点击时间
     */
    public static boolean isFastDoubleClick(int mTime) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Same as the default version with a custom window, and it shares lastClickTime, so calls
        // to either overload affect the other.
        if (mTime < timeD) {
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
    public static String getLanguage() {
        Locale locale;
        String country;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale= MyApplication.getInstance().getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale= MyApplication.getInstance().getApplicationContext().getResources().getConfiguration().locale;
        }
        country = locale.getCountry();
        // Mainland China, Hong Kong, Taiwan and Macau all map to "cn"; every other country, or an
        // empty one, ends in "en".
        if ("CN".equalsIgnoreCase(country)) {//中国大陆 中文简体
            return "cn";
        } else if ("HK".equalsIgnoreCase(country)) {//中国香港 繁體
            return "cn";
        } else if ("TW".equalsIgnoreCase(country)) {//中国台湾 中文繁體
            return "cn";
        } else if ("MO".equalsIgnoreCase(country)) {//中国澳门 中文繁體
            return "cn";
        } else if ("EN".equalsIgnoreCase(country)) {
        }
        return "en";
    }
}
