/*
 * Shows a payment result and sends every exit (the back key, the return-home button and the
 * continue button) to RechargeActivityV2 with CLEAR_TOP and SINGLE_TOP. An existing instance of it
 * in the task is brought forward with the activities above it removed, and this activity then
 * finishes itself.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;

/**
 * 充值结果展示
 *
 */
public class RechargeResultActivity extends PersonBaseActivity {

    private void goBackToRecharge() {
        Intent intent = new Intent(this, RechargeActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only the back and return-home path sets this flag; continueRecharge sends the same
        // intent without it.
        intent.putExtra("needFinish", true);
        startActivity(intent);
        finish();
    }

    public void continueRecharge(View v) {
        Intent intent = new Intent(this, RechargeActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        goBackToRecharge();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pament_result);
        initViews();
    }

    public void returnHome(View v) {
        goBackToRecharge();
    }
}
