/*
 * Stand-in for the Ping++ payment SDK (not served). There is no payment channel here, so no
 * payment is ever made: createPayment(caller, charge) answers "not paid" to the caller's
 * onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data), on the main looper, as the SDK's
 * payment screen returns its result. data's extras: "pay_result" = "fail",
 * "error_msg" = "未支付" (not paid), "extra_msg" = "".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x5A1D;

    public static void createPayment(final Activity activity, String charge) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected in Activity; the framework calls it the same way.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, notPaid());
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static void createPayment(final Fragment fragment, String charge) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, notPaid());
            }
        });
    }

    private static Intent notPaid() {
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "未支付");
        data.putExtra("extra_msg", "");
        return data;
    }
}
