package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment plug-in's screen (not to be had here): no payment is made, so it
 * answers the caller "pay_result" "cancel" (not paid), "fail" for no order, unless a test's own call
 * to answer() sets another.
 */
public class PayActivity extends Activity {

    private static String result = "cancel";

    /** For tests: the "pay_result" that the following payments answer. */
    public static void answer(String payResult) {
        result = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String order = getIntent().getStringExtra("paydata");
        setResult(RESULT_OK, new Intent().putExtra("pay_result", order == null || order.isEmpty() ? "fail" : result));
        finish();
    }
}
