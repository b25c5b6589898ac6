/*
 * Collects a phone recharge card's serial number and password, checks their lengths for the
 * carrier, and submits them through PhoneCardRechargeRequest. onCreate reads the amount, carrier
 * and room and broadcast IDs from the intent, picks the carrier label and the cardDigits code, and
 * registers a RechargeCallback. onClick validates the input, hides the keyboard, checks the
 * network, then shows loading and submits. dispatchTouchEvent and clearFocus take focus off the
 * fields when a touch lands outside them, and RestoreFocusRunnable calls restoreFocusable 100 ms
 * later so the fields can be focused again. finish sets the shared static resultCode as the
 * result.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.CoinInfoRequest;
import com.eldanex.guachat.net.request.PhoneCardRechargeRequest;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.ToastUtil;

public class PhoneCardRechargeActivity extends PersonBaseActivity implements
		android.view.View.OnClickListener {
	EditText cardNumberEdit ;
	EditText passwordEdit;
	private Button submitButton;
	private TextView amountText;
	private TextView phoneTypeText;
	private String payType;
	private String phoneType;
	private int cardDigits;
	private long payValue;
	private RechargeCallback rechargeCallback;
	private PhoneCardRechargeRequest rechargeLoader;
	private String roomId;
	private String broadId;
	/**
	 * Static and public, so any assignment changes the result of every later finish of this
	 * activity.
	 */
	public static int resultCode = 101;
	CoinInfoRequest  balanceLoader ;

	public PhoneCardRechargeActivity() {

	}

	/**
	 * Undoes clearFocus. Touch-mode focusability is set again because setFocusable(false) also
	 * clears it.
	 */
	static void restoreFocusable(PhoneCardRechargeActivity activity) {
		activity.cardNumberEdit.setFocusable(true);
		activity.passwordEdit.setFocusable(true);
		activity.cardNumberEdit.setFocusableInTouchMode(true);
		activity.passwordEdit.setFocusableInTouchMode(true);
	}

    public void clearFocus(View paramView) {
      // getCurrentFocus() may return null, in which case nothing happens. Otherwise the focused
      // view's parent is made focusable and takes focus, which pulls focus off the edit text.
      if (paramView != null) {
        this.cardNumberEdit.setFocusable(false);
        this.passwordEdit.setFocusable(false);
        this.cardNumberEdit.postDelayed(new RestoreFocusRunnable(this), 100L);
        ViewGroup localViewGroup = (ViewGroup)paramView.getParent();
        localViewGroup.setFocusable(true);
        localViewGroup.setFocusableInTouchMode(true);
        localViewGroup.requestFocus();
      }
    }

    // Hides the keyboard when the touch lands outside the inputs and the submit button.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
      // The submit button is listed so that tapping it does not hide the keyboard first.
      View[] views = new View[]{cardNumberEdit, passwordEdit, submitButton};

        int outside = 1, index = 0;
        while (index < views.length) {

            View view = views[index];

            int[] location = new int[]{0, 0};
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Uses the pointer of the current action, so a second finger going down is tested too.
            // The strict comparisons count a touch exactly on an edge as outside.
            int pointerIndex = ev.getActionIndex();
            if ((ev.getX(pointerIndex) > left) && (ev.getX(pointerIndex) < right) && (ev.getY(pointerIndex) > top) && (ev.getY(pointerIndex) < bottom)) {
                outside = 0;
                break;
            }
            index++;
        }

        // The event is always passed on to super, whether or not the keyboard was hidden.
        if (outside!=0){
            NetUtils.hideSoftInput(cardNumberEdit, this);
            clearFocus(getCurrentFocus());   
        }
        return super.dispatchTouchEvent(ev);

    }

	@Override
	public void finish() {
		this.setResult(resultCode);
		super.finish();
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.phone_card_recharge_submit_button:
			// One message is used for every validation failure.
			String inputError = "\u5e8f\u5217\u53f7\u6216\u5361\u5bc6\u8f93\u5165\u9519\u8bef";
			// Spaces are removed, so "1234 5678 90" becomes 10 characters, which is a valid length
			// for china_mobile.
			String cardNumber = this.cardNumberEdit.getText().toString().trim()
					.replace(" ", "");
			String cardPassword = this.passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(cardNumber)) {
				ToastUtil.showToast(this, inputError);
				break;
			}
			boolean is_true = false;
            int cardLength = cardNumberEdit.getText().toString().trim()
                .replace(" ","").length();
            // Accepted serial lengths are 10, 16 or 17 for china_mobile, 15 for china_union and 19
            // for china_telecom. Any other or null phoneType fails.
            if("china_mobile".equals(phoneType)){
               is_true = cardLength == 10 || cardLength == 16 
                  || cardLength == 17 ; 
            }else if ("china_union".equals(phoneType)){
              is_true = cardLength == 15;
            }else if ("china_telecom".equals(phoneType)){
              is_true = cardLength == 19;
            }else{
              is_true =false;  
            }
			if (!is_true || TextUtils.isEmpty(cardPassword)) {
				ToastUtil.showToast(this, inputError);
				break;
			}
			// Accepted password lengths, counted without spaces, are 8, 17, 18 or 21 for
			// china_mobile, 19 for china_union and 18 for china_telecom.
			int passwordLength = passwordEdit.getText().toString().trim().replace(" ", "").length();
			int passwordValid = 0;
            if ("china_mobile".equals(phoneType))
                passwordValid = passwordLength == 8 || passwordLength == 17 || passwordLength == 18 || passwordLength == 21 ? 1: 0;
            else if ("china_union".equals(phoneType))
                passwordValid = passwordLength == 19 ? 1 : 0;
            else if ("china_telecom".equals(phoneType))
                passwordValid = passwordLength == 18 ? 1 : 0;
            else
            	 passwordValid=0;
   
			if (passwordValid==0) {
				ToastUtil.showToast(this, inputError);
				break;
			}
			clearFocus(getCurrentFocus());
			NetUtils.hideSoftInput(cardNumberEdit, this);
			// The network check comes after validation, so bad input is reported even when
			// offline.
			if (!NetUtils.isNetworkAvailable(this)) {
				showToast(R.string.no_network);
				return;
			}
			showLoading(false);
			// cardDigits and payValue are sent as strings, followed by two empty fields. roomId
			// and broadId are null when the intent lacks them.
			rechargeLoader.submit(cardDigits + "", payValue + "", cardNumber,
					cardPassword, "", "", roomId, broadId);
			return;

		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_card_recharge);
		setTitle(R.string.mobile_card_recharge);

		cardNumberEdit = (EditText) findViewById(R.id.card_recharge_card_num);
		cardNumberEdit.setCompoundDrawables(null, null, null, null);
		passwordEdit = (EditText) findViewById(R.id.card_recharge_card_pwd);
		passwordEdit.setCompoundDrawables(null, null, null, null);
		submitButton = (Button) findViewById(R.id.phone_card_recharge_submit_button);
		amountText = (TextView) findViewById(R.id.phone_card_recharge_amount);
		phoneTypeText = (TextView) findViewById(R.id.phone_card_recharge_phone_type);
		submitButton.setOnClickListener(this);
		cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));

		Intent localIntent = getIntent();
		// Defaults to 0 when the extra is missing.
		payValue = localIntent.getLongExtra("mobile_card_payvalue", 0L);
		payType = localIntent.getStringExtra("pay_type");
		phoneType = localIntent.getStringExtra("phone_type");
		// For example, a payValue of 50 gives 30000.
		delayMillis = payValue * 600L;
		roomId = localIntent.getStringExtra("roomid");
		broadId = localIntent.getStringExtra("broadid");
		// A null phoneType leaves the label, the amount text and cardDigits (0) unset. Any other
		// value that is neither telecom nor union falls through to the mobile label with 8, though
		// validation still rejects it.
		if (phoneType != null) {
			if ("china_telecom".equals(phoneType)) {
				phoneTypeText.setText(R.string.card_mobile_china_telecom);
				cardDigits = 36;
			} else if ("china_union".equals(phoneType)) {
				phoneTypeText.setText(R.string.card_mobile_china_unicom);
				cardDigits = 20;
			} else {
				phoneTypeText.setText(R.string.card_mobile_china_mobile);
				cardDigits = 8;
			}
			// Shows payValue followed by a fixed suffix.
			amountText.setText(payValue + "元");
		}
		rechargeCallback = new RechargeCallback(this);
		balanceLoader = new CoinInfoRequest(toString());
		registerCallback(rechargeCallback);
		rechargeLoader = new PhoneCardRechargeRequest(toString());
	}

	@Override
	protected void onDestroy() {
		unregisterCallback(rechargeCallback);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Hides the keyboard before the activity leaves the foreground.
		NetUtils.hideSoftInput(cardNumberEdit, this);
		super.onPause();
	}

	public void requestFocus(View paramView) {
		paramView.requestFocus();
		((InputMethodManager) getSystemService("input_method"))
				.showSoftInput(paramView, 1);
	}

	long delayMillis = 0;
}
