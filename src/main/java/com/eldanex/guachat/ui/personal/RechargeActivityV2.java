/*
 * Presents the recharge payment methods and sends each tap either to the order screen, where the
 * user picks an amount, or, when the launching intent marks the amount as already fixed with
 * "hasMoney", straight to order creation through BalanceLoader or to the web recharge screen.
 * onCreate copies roomid, broadid, coin, type, goodsId, hasMoney and payedUserId from the intent
 * into fields that onClick and onActivityResult later read. Payment screens report back through a
 * "pay_result" extra, which leads to the success or failure screen. With hasMoney set, a
 * RechargeV2PayListener is registered on LoginStateManager in onCreate and removed in onDestroy.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.net.request.BalanceLoader;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;

public class RechargeActivityV2 extends PersonBaseActivity implements View.OnClickListener {
    private String roomId;
    private String broadId;

    /**
     * Taken from the "coin" extra and 0 when absent. A positive value hides the phone-card option,
     * and for type "1" it is multiplied by 600 for the success screen.
     */
    int coin;
    /**
     * Only "1" and "2" are handled in onActivityResult; with any other value a returned pay_result
     * is ignored.
     */
    String type;
    private String goodsId;
    /**
     * True when the caller already chose the amount, so payment starts here instead of on
     * RechargeOrderActivity.
     */
    private boolean hasMoney = false;
    String payedUserId;
    BalanceLoader payHelper;
    private RechargeV2PayListener payListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data intent is dropped entirely, including the super call.
        if (data != null) {

            // A web failure opens the failure screen only for webRechargeRequestCode or request
            // code 2300. pay_result is still examined afterwards, so two screens may be started
            // for one result.
            if (data != null && data.getBooleanExtra(WebRechargeActivity.EXTRA_PAY_FAILED, false) ) {
                if (requestCode == RechargeOrderActivity.webRechargeRequestCode || requestCode == 2300) {
                    ScreenUtils.startRechargeFail(this);
                }
            }
            // Compared case-insensitively with success, fail and cancel; any other value does
            // nothing.
            String result = data.getExtras().getString("pay_result");
            if (result != null) {
                // Type "2" reports success for payedUserId with 0 coins. Type "1" reports it for
                // the current user with coin * 600, so coin 10 shows 6000.
                if ("2".equals(type)) {

                    if (result.equalsIgnoreCase("success")) {
                        payHelper.loadBalance();
                        ScreenUtils.startRechargeSuccess(RechargeActivityV2.this, payedUserId, 0, true);
                    } else if (result.equalsIgnoreCase("fail")) {
                        ScreenUtils.startRechargeFail(RechargeActivityV2.this);
                    } else if (result.equalsIgnoreCase("cancel")) {
                        // Cancel refreshes the balance as success does, but is shown as a failure.
                        payHelper.loadBalance();
                        ScreenUtils.startRechargeFail(this);
                    }
                } else if ("1".equals(type)) {
                    if (result.equalsIgnoreCase("success")) {
                        payHelper.loadBalance();
                        ScreenUtils.startRechargeSuccess(this, UserSession.getUserId(), coin * 600, true);
                    } else if (result.equalsIgnoreCase("fail")) {
                        ScreenUtils.startRechargeFail(this);
                    } else if (result.equalsIgnoreCase("cancel")) {
                        payHelper.loadBalance();
                        ScreenUtils.startRechargeFail(this);
                    }
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the switch, so no analytics event is logged when offline.
        if (!NetUtils.isNetworkAvailable(this)) {
            showToastById(R.string.phone_net_error);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_chinapay:
                UmengStats.onEventWithLabel(this, "EnchargeType", "支付宝快捷支付");
                // Without a fixed amount, the order screen opens with pay type "1" so the user can
                // pick an amount. With one, the order is created at once for coin and payedUserId,
                // and a loading dialog is shown.
                if (!hasMoney) {
                    ScreenUtils.startRechargeOrder(this, "1", null, coin, roomId, broadId);
                } else {
                    // Records the chosen pay type on this activity's own launch intent.
                    getIntent().putExtra("pay_type", "1");
                    payHelper.createAlipayOrder(String.valueOf(coin), payedUserId, "1", type,
                            goodsId, roomId, broadId);
                    showLoadingDialog(false);
                }
                break;
            case R.id.btn_bank:// 银联充值
                UmengStats.onEventWithLabel(this, "EnchargeType", "银联卡充值");
                if (!hasMoney) {
                    ScreenUtils.startRechargeOrder(this, "46", null, coin, roomId, broadId);
                } else {
                    getIntent().putExtra("pay_type", "46");
                    payHelper.createBankOrder(String.valueOf(coin), payedUserId, "46", type,
                            goodsId, roomId, broadId);
                    showLoadingDialog(false);
                }

                break;
            // Phone-card payment has no fixed-amount branch and always goes to operator selection.
            // Its button is hidden when coin > 0.
            case R.id.btn_phonecard_pay:// 手机卡充值
                getIntent().putExtra("pay_type", "3");
                UmengStats.onEventWithLabel(this, "EnchargeType", "手机卡充值");
                ScreenUtils.startRechargePhonePay(this, roomId, broadId);
                break;
            case R.id.btn_aliapy://支付宝网页支付入口
                getIntent().putExtra("pay_type", "2");// 设定充值类型
                UmengStats.onEventWithLabel(this, "EnchargeType", "支付宝网页支付");

                if (!hasMoney) {
                    ScreenUtils.startRechargeOrder(this, "2", null, coin, roomId, broadId);
                } else {
                    // Passes the fixed coin amount as a string, together with goodsId, type and
                    // payedUserId, to the web recharge screen.
                    ScreenUtils.startWebRecharge(this, String.valueOf(coin), roomId, broadId, goodsId, type, payedUserId);
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With "needFinish" the activity closes before any layout or fields are set, so
        // payListener stays null for onDestroy.
        if (getIntent().getBooleanExtra("needFinish", false)) {
            finish();
        } else {
            setContentView(R.layout.activity_recharge_v2);
            setTitle(R.string.account_recharge);
            roomId = getIntent().getStringExtra("roomid");
            broadId = getIntent().getStringExtra("broadid");
            coin = getIntent().getIntExtra("coin", 0);
            type = getIntent().getStringExtra("type");
            goodsId = getIntent().getStringExtra("goodsId");
            hasMoney = getIntent().getBooleanExtra("hasMoney", false);
            payedUserId = getIntent().getStringExtra("payedUserId");

            // A preset coin amount hides the phone-card button and its separator line.
            if (coin > 0) {
                findViewById(R.id.phone_line).setVisibility(View.GONE);
                findViewById(R.id.btn_phonecard_pay).setVisibility(View.GONE);
            }
            if (hasMoney) {
                payListener = new RechargeV2PayListener(this);
                LoginStateManager.getInstance().getListenerManager().addListener(payListener);
            }

            // The loader is tagged with this instance's toString().
            payHelper = new BalanceLoader(toString());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payListener != null) {
            // Pairs with the registration in onCreate; nulling it makes a second call a no-op.
            LoginStateManager.getInstance().getListenerManager().removeListener(payListener);
            payListener = null;
        }
    }

}
