// Stands in for Ping++ (com.pingplusplus.android.Pingpp), the payment SDK: no payment app is reached
// here. createPayment hands the page its result the way the SDK does (onActivityResult with
// REQUEST_CODE_PAYMENT, RESULT_OK and the "pay_result" extra), and that result is the user's
// cancel unless a test sets another answer (e.g. "success") for the next payment.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 241;

    /** The charge of the last createPayment call. */
    public static String lastCharge;

    /** The pay_result of the next payment; only a test sets another one. */
    public static String nextResult = "cancel";

    public static void createPayment(Activity activity, String charge) {
        Intent result = answer(charge);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static void createPayment(Fragment fragment, String charge) {
        Intent result = answer(charge);
        new Handler(Looper.getMainLooper()).post(
                () -> fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result));
    }

    private static Intent answer(String charge) {
        lastCharge = charge;
        Intent result = new Intent();
        result.putExtra("pay_result", nextResult);
        nextResult = "cancel";
        return result;
    }
}
