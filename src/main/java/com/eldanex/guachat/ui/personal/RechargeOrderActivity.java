/*
 * Lets the user pick a preset recharge amount in yuan, or type one, and submits it for the pay
 * type given by the intent. Phone-card flows go to PhoneCardRechargeActivity, types "1" and "46"
 * create orders through BalanceLoader, and type "2" opens the web recharge screen. onCreate reads
 * pay_type, phone_type and coin. setupAmountButtons then loads the matching preset list from
 * AppConfig, labels up to nine buttons and preselects one. selectedAmount in yuan and
 * selectedCoins_ in coins at 600 per yuan are set by selectAmount and resetAmount and read on
 * submit. onActivityResult turns payment results into the success or failure screen.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.BalanceLoader;
import com.eldanex.guachat.net.request.UserInfoRequest;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.RechargeIdentityView;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.ToastUtil;
import com.eldanex.modules.widget.GEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class RechargeOrderActivity extends PersonBaseActivity implements View.OnClickListener {
    /**
     * Starts at nine, matching amountButtonIds and amountButtons. setupAmountButtons replaces it
     * with the size of the configured list when that list is non-empty.
     */
    private int amountButtonCount = 9;
    /**
     * Button ids in display order. The button at index i shows amounts[i], and onClick maps each
     * id back to its index.
     */
    private int[] amountButtonIds = new int[] { R.id.cricie, R.id.dollar_2, R.id.eye, R.id.fight, R.id.guava,
            R.id.hello, R.id.india, R.id.jacinta, R.id.kall };
    private TextView[] amountButtons = new TextView[amountButtonCount];
    /**
     * Holds the "pay_type" extra ("1", "2", "3" or "46"), not a coin count.
     */
    private String selectedCoins;
    /**
     * Non-null marks a phone-card flow. It selects the operator's amount list and sends submission
     * to PhoneCardRechargeActivity, whatever the pay type.
     */
    private String phoneType;
    private Integer[] amounts;
    private TextView nicknameText;
    private TextView userIdText;
    private TextView priceHintText;
    private TextView extraHintText;
    private TextView extraInfoText;
    private String roomId;
    private String broadId;
	long selectedAmount = 0; // 单位是圆
    long selectedCoins_ = 0; // 单位是啾啾币
    /**
     * From the "coin" extra. A positive value defers the preset selection to
     * SelectInitialAmountTask instead of selecting the first button.
     */
    long initialCoin = 0;
    TextView balanceText;
    RechargeIdentityView identityView;
    TextView coinTotalText;
    View customAmountHint;
    GEditText customAmountInput;
    private Handler handler = new Handler();

    private ViewGroup operatorLayout;
    private LinearLayout phoneOperatorLayout;
    /**
     * Shows default_user while loading, for an empty URI or on failure. Images are cached in
     * memory and on disk and drawn with a corner radius of 200.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user)
            .showImageForEmptyUri(R.drawable.default_user).showImageOnFail(R.drawable.default_user)
            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(200)).build();

    RemoteImageView avatarView;
    BalanceLoader payHelper;
    private RechargeOrderBalanceListener balanceListener;
    /**
     * Tells phone-card results apart from web results in onActivityResult. The web code is public
     * because RechargeActivityV2 compares against it too.
     */
    private int phoneCardRequestCode = 100;
    public static int webRechargeRequestCode = 200;

    /**
     * Highlights one preset, empties and hides the custom input behind its hint, and converts yuan
     * to coins at 600 per yuan. For example, a 50 preset sets selectedAmount to 50 and
     * selectedCoins_ to 30000, shown as "30000个".
     */
    private void selectAmount(int buttonPosition, long amount) {
        resetAmountButtons();
        customAmountInput.setText("");
        amountButtons[buttonPosition].setBackgroundResource(R.drawable.rmb_selected);
        amountButtons[buttonPosition].setTextColor(0xff1dc271);
        selectedCoins_ = amount * 600;
        coinTotalText.setText(selectedCoins_ + "个");
        NetUtils.hideSoftInput(customAmountInput, this);
		selectedAmount = amount;
        customAmountHint.setVisibility(View.VISIBLE);
        customAmountInput.setVisibility(View.GONE);
    }

    /**
     * Copies the list position by position into an array the caller sized to the list. A
     * non-numeric entry throws NumberFormatException.
     */
    private static void parseAmounts(ArrayList<String> list, Integer[] amounts) {
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = Integer.parseInt(list.get(i));
        }
    }

    /**
     * Built from the cached user's coins at the time of the call, so it reflects whatever was last
     * loaded.
     */
    static String coinBalanceText() {
        return " 啾啾币: " + UserSession.getUser().coins + " 枚";
    }

    /**
     * Zeroing selectedAmount makes the recharge button ask for an amount until a new one is
     * chosen.
     */
    final void resetAmount() {
        resetAmountButtons();
        coinTotalText.setText("0个");
		selectedAmount = 0;
        selectedCoins_ = 0;
    }

    /**
     * Touches only the first amountButtonCount entries, which are null until setupAmountButtons
     * has looked them up.
     */
    private void resetAmountButtons() {
        for (int i = 0; i < amountButtonCount; i++) {
            amountButtons[i].setBackgroundResource(R.drawable.rmb_normal);
            amountButtons[i].setTextColor(getResources().getColor(R.color.black_shadow));
        }
    }

    private void setupAmountButtons() {
        // A phone-card flow uses the operator's list: telecom, union, or mobile for anything else,
        // including an empty type. It also hides the operator picker. Type "46" uses bankAmounts,
        // and every other type uses defaultAmounts.
        if (phoneType != null && "3".equals(selectedCoins)) {
            phoneOperatorLayout.setVisibility(View.GONE);
            if ("china_telecom".equals(phoneType)) {
                amounts = new Integer[AppConfig.telecomAmounts.size()];
                parseAmounts(AppConfig.telecomAmounts, amounts);
            } else if ("china_union".equals(phoneType)) {
                amounts = new Integer[AppConfig.unionAmounts.size()];
                parseAmounts(AppConfig.unionAmounts, amounts);
            } else {
                amounts = new Integer[AppConfig.mobileAmounts.size()];
                parseAmounts(AppConfig.mobileAmounts, amounts);
            }
        } else if ("46".equals(selectedCoins)) {
            amounts = new Integer[AppConfig.bankAmounts.size()];
            parseAmounts(AppConfig.bankAmounts, amounts);
        } else {
            amounts = new Integer[AppConfig.defaultAmounts.size()];
            parseAmounts(AppConfig.defaultAmounts, amounts);
        }
        // The button count follows the configured list only when that list is non-empty.
        if (amounts.length > 0) {
            amountButtonCount = amounts.length;
        }
        for (int i = 0; i < amountButtonCount; i++) {
            amountButtons[i] = (TextView) findViewById(amountButtonIds[i]);
            amountButtons[i].setOnClickListener(this);
            amountButtons[i].setText(amounts[i] + "元");
        }
        // Up to three amounts shows only those buttons. Four to six makes unused slots among the
        // first six INVISIBLE, keeping the grid space, and hides slots seven to nine with GONE.
        // With five amounts, index 5 is invisible and indexes 6–8 are gone. More than six makes
        // unused slots INVISIBLE.
        if (amountButtonCount <= 3) {
            for (int i = 0; i < amountButtonCount; i++) {
                amountButtons[i].setVisibility(View.VISIBLE);
            }
        } else if (amountButtonCount > 3 && amountButtonCount <= 6) {
            for (int i = 0; i < amountButtonIds.length; i++) {
                if (i < amountButtonCount) {
                    amountButtons[i].setVisibility(View.VISIBLE);
                } else {
                    if (i < 6) {
                        findViewById(amountButtonIds[i]).setVisibility(View.INVISIBLE);
                    } else {
                        findViewById(amountButtonIds[i]).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            for (int i = 0; i < amountButtonIds.length; i++) {
                if (i < amountButtonCount) {
                    amountButtons[i].setVisibility(View.VISIBLE);
                } else {
                    findViewById(amountButtonIds[i]).setVisibility(View.INVISIBLE);
                }
            }
        }
        resetAmountButtons();
        // A positive initial coin value posts SelectInitialAmountTask to the main-thread handler
        // after 300 ms. Otherwise the first preset is selected at once.
        if (initialCoin > 0) {
        	handler.postDelayed(new SelectInitialAmountTask(this), 300);
        } else {
            selectAmount(0, amounts[0]);
        }
    }

    /**
     * Moves focus to the view's parent by making the parent focusable and requesting focus. A null
     * view is ignored, and the parent must be a ViewGroup.
     */
    public void clearFocus(View view) {
        if (view != null) {
            ViewGroup item = (ViewGroup) view.getParent();
            item.setFocusable(true);
            item.setFocusableInTouchMode(true);
            item.requestFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the custom input's on-screen bounds hides the keyboard and clears
        // the input's focus. The event is passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            Rect rect = new Rect();
            customAmountInput.getGlobalVisibleRect(rect);
            if (!rect.contains((int) x, (int) y)) {
                NetUtils.hideSoftInput(customAmountInput, this);
                customAmountInput.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. A phone-card failure is recognised by
        // PhoneCardRechargeActivity.resultCode and a web failure by EXTRA_PAY_FAILED. pay_result
        // is then checked on its own.
        if (data != null) {// 手机卡充值
            if (requestCode == phoneCardRequestCode && resultCode == PhoneCardRechargeActivity.resultCode) {
                ScreenUtils.startRechargeFail(this);
            } else if (webRechargeRequestCode == requestCode && data != null) {// web充值

                if (data.getBooleanExtra(WebRechargeActivity.EXTRA_PAY_FAILED, false)) {
                    ScreenUtils.startRechargeFail(this);
                }
            }
            String result = data.getExtras().getString("pay_result");
            if (result != null) {
                if (result.equalsIgnoreCase("success")) {
                    // Success reports selectedCoins_ for the current user and then refreshes the
                    // balance. Cancel refreshes the balance but shows the failure screen.
                    ScreenUtils.startRechargeSuccess(this, UserSession.getUserId(), selectedCoins_, true);
                    payHelper.loadBalance();
                } else if (result.equalsIgnoreCase("fail")) {
                    ScreenUtils.startRechargeFail(this);
                } else if (result.equalsIgnoreCase("cancel")) {
                    payHelper.loadBalance();
                    ScreenUtils.startRechargeFail(this);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cricie:
            selectAmount(0, amounts[0]);
            break;
        case R.id.dollar_2:
            selectAmount(1, amounts[1]);
            break;
        case R.id.eye:
            selectAmount(2, amounts[2]);
            break;
        case R.id.fight:
            selectAmount(3, amounts[3]);
            break;
        case R.id.guava:
            selectAmount(4, amounts[4]);
            break;
        case R.id.hello:
            selectAmount(5, amounts[5]);
            break;
        case R.id.india:
            selectAmount(6, amounts[6]);
            break;
        case R.id.jacinta:
            selectAmount(7, amounts[7]);
            break;
        case R.id.kall:
            selectAmount(8, amounts[8]);
            break;
        // Tapping the hint drops any preset selection, swaps the hint for the input field, focuses
        // it and opens the keyboard.
        case R.id.custom_amount_hint:
            resetAmount();
            customAmountHint.setVisibility(View.GONE);
            customAmountInput.setVisibility(View.VISIBLE);
            customAmountInput.requestFocus();
            NetUtils.showSoftInput(this);
            break;
        case R.id.recharge:
            // Submission needs a positive selectedAmount. phoneType is tested first, so a
            // phone-card flow never reaches the pay-type branches.
            if (selectedAmount > 0) {
                if (phoneType != null) {
                    // Reuses this activity's own intent, retargeted to PhoneCardRechargeActivity,
                    // so the original extras travel along. The room and broad ids are added, and
                    // the amount goes as a long in "mobile_card_payvalue".
                    Intent intent = getIntent();
                    intent.setClass(this, PhoneCardRechargeActivity.class);
                    intent.putExtra("roomid", roomId);
                    intent.putExtra("broadid", broadId);
                    intent.putExtra("mobile_card_payvalue", selectedAmount);
                    startActivityForResult(intent, phoneCardRequestCode);
                } else if ("1".equals(selectedCoins)) {
                    if (NetUtils.isNetworkAvailable(this)) {
                        String userId = UserSession.getUserId();
                        String amount = String.valueOf(selectedAmount);
                        // Passes "1" and an empty goods id in the positions where
                        // RechargeActivityV2 passes type and goodsId.
                        payHelper.createAlipayOrder(amount, userId, selectedCoins, "1", "", roomId, broadId);
                        showLoadingDialog(false);
                    } else {
                        showToastById(R.string.phone_net_error);
                    }
                } else if ("2".equals(selectedCoins)) {
                    // The web and bank paths reject amounts above 30000 yuan before leaving this
                    // screen; the quick-pay branch has no such check.
                    if (selectedAmount > 30000) {
                        ToastUtil.showToast(getApplicationContext(), "单笔充值超过限额（3万），请重新输入");
                        return;
                    }
                    ScreenUtils.startWebRecharge(this, String.valueOf(selectedAmount), roomId, broadId, "", "1",
                            UserSession.getUserId());
                } else if ("46".equals(selectedCoins)) {
                    if (selectedAmount > 30000) {
                        ToastUtil.showToast(getApplicationContext(), "单笔充值超过限额（3万），请重新输入");
                        return;
                    }
                    if (NetUtils.isNetworkAvailable(this)) {
                        String userId = UserSession.getUserId();
                        String amount = String.valueOf(selectedAmount);
                        payHelper.createBankOrder(amount, userId, selectedCoins, "1", "", roomId, broadId);
                        showLoadingDialog(false);
                    } else {
                        showToastById(R.string.phone_net_error);
                    }
                }
            } else {
                showMessage("请选择或者输入充值金额");
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_order_v2);
        operatorLayout = (ViewGroup) findViewById(R.id.operator_layout);
        coinTotalText = (TextView) findViewById(R.id.coin_total_text);
        customAmountHint = findViewById(R.id.custom_amount_hint);
        nicknameText = (TextView)findViewById(R.id.nickname);
        nicknameText.setText(UserSession.getNickname());
        customAmountHint.setOnClickListener(this);
        customAmountInput = (GEditText) findViewById(R.id.custom_amount_text);
        customAmountInput.addTextChangedListener(new CustomAmountWatcher(this, (byte)0));
        balanceText = (TextView) findViewById(R.id.balance_text);
        identityView = (RechargeIdentityView) findViewById(R.id.identityView);
        avatarView = (RemoteImageView) findViewById(R.id.avatar);
        userIdText = (TextView) findViewById(R.id.user_id_hint);
        userIdText.setText("ID: " + UserSession.getUserId());
        priceHintText = (TextView) findViewById(R.id.price_hint);
        extraHintText = (TextView) findViewById(R.id.extra_hint);
        extraInfoText = (TextView) findViewById(R.id.extra_info);
        customAmountInput.setGOnFocusChangeListener(new CustomAmountFocusListener(this));
        findViewById(R.id.recharge).setOnClickListener(this);
        phoneOperatorLayout = (LinearLayout) findViewById(R.id.phone_operator);
        Intent intent = getIntent();
        // The pay type lands in selectedCoins, which every later branch compares against.
        selectedCoins = intent.getStringExtra("pay_type");
        phoneType = intent.getStringExtra("phone_type");
        initialCoin = intent.getIntExtra("coin", 0);
        roomId = intent.getStringExtra("roomid");
        broadId = intent.getStringExtra("broadid");
        broadId = UserSession.getUserId();

        // A phone-card flow or the bank type shows the operator row. Bank also shows its limit
        // hint and hides the two extra texts. Any type other than phone card, bank or web gets the
        // qq_pay title.
        if (phoneType != null && "3".equals(selectedCoins)) {
            setTitle(R.string.account_recharge_by_phone);
            operatorLayout.setVisibility(View.VISIBLE);
        } else if ("46".equals(selectedCoins)) {
            setTitle(R.string.bank_recharge);
            operatorLayout.setVisibility(View.VISIBLE);
            priceHintText.setText("单笔限额500元，每日限额2000元。");
            extraHintText.setVisibility(View.GONE);
            extraInfoText.setVisibility(View.GONE);
        } else if ("2".equals(selectedCoins)) {
            setTitle(R.string.alipay);
            operatorLayout.setVisibility(View.GONE);
        } else {
            setTitle(R.string.qq_pay);
            operatorLayout.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage("drawable://R.drawable.icon_head_round", avatarView, imageOptions);

        // Registered before any balance request starts, and removed in onDestroy.
        balanceListener = new RechargeOrderBalanceListener(this);
        addListener(balanceListener);
        payHelper = new BalanceLoader(toString());
        // Must run after customAmountInput, customAmountHint and coinTotalText are found, because
        // selecting an amount writes to them.
        setupAmountButtons();
        new UserInfoRequest(toString()).load();

        // The balance is fetched only when the cached coin string is missing or empty; otherwise
        // the cached value is shown.
        if (UserSession.getUser().coins == null || UserSession.getUser().coins.equals("")) {
            payHelper.loadBalance();
        } else {
            balanceText.setText(coinBalanceText());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeListener(balanceListener);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity leaves the foreground.
        NetUtils.hideSoftInput(customAmountInput, this);
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes display the current selected amount.
		showMessage("当前充值金额是:" + selectedAmount);
        return super.onTouchEvent(event);
    }

}
