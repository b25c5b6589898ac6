/*
 * Shows the user's coin balance and opens a web recharge page for either pay button, then reloads
 * the balance when that page returns RESULT_OK. The balance comes from the launching intent's
 * "balance" extra or, when that extra is empty, from BalanceLoader. showBalance renders the
 * loader's JSON result with the coin suffix. On finish, the label is compared with the original
 * extra so the caller learns whether the balance changed.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.net.request.BalanceLoader;
import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值activity
 *
 */
public class RechargeActivity extends PersonBaseActivity {
    TextView balanceView;

    ActivityRequestHelper callbacks;
    BalanceLoader balanceLoader;

    /**
     * Reads the "coins" field of the JSON text and appends the coin suffix; text that is not valid
     * JSON leaves the label unchanged.
     */
    public final void showBalance(String result) {
        JSONObject coinJson;
        try {
            coinJson = new JSONObject(result);
            balanceView.setText(JsonFieldReader.getString(coinJson, "coins", null) + "呱呱币");
        } catch (JSONException e) {
        }
    }

    @Override
    public void click(View v) {
        Intent intent = null;
        int id = v.getId();
        // Request code 1000 is shared with onActivityResult, which reloads the balance only for
        // this code. Ids other than the two buttons leave intent null, so nothing is started.
        switch (id) {
            case R.id.btn_yibao_pay:
                logEvent("易宝支付");
                intent = new Intent(this, WebRechargeActivity.class);
                intent.putExtra("url", "http://www.baidu.com");
                break;

            case R.id.btn_mobile_pay:
                intent = new Intent(this, WebRechargeActivity.class);
                intent.putExtra("url", AppConfig.phonePayUrl);
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void finish() {
        //余额有变化时通知调用方刷新呱呱币
        if (balanceView.getText() == null || !balanceView.getText().toString().trim().equals(getIntent().getStringExtra("balance") + "呱呱币")) {
            // Example: an extra of "10" with a label of "12" plus suffix does not match, so
            // RESULT_OK is set; matching text leaves the result untouched. A missing extra
            // concatenates as "null" before the suffix.
            setResult(RESULT_OK, new Intent());
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    balanceLoader.load();
                    showLoading(true);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        setTitle(R.string.text_recharge);
        callbacks = new ActivityRequestHelper(this);
        registerCallback(callbacks);

        balanceView = (TextView) findViewById(R.id.tv_balance);

        // Created before the branch below because both the first load and any reload in
        // onActivityResult use this one instance.
        balanceLoader = new BalanceLoader(toString());

        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("balance"))) {
            balanceLoader.load();
            showLoading(true);
        } else {
            balanceView.setText(getIntent().getStringExtra("balance") + "呱呱币");
        }
    }

    @Override
    protected void onDestroy() {
        unregisterCallback(callbacks);
        super.onDestroy();
    }
}
