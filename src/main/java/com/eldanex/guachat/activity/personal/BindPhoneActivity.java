/*
 * Links a phone number to the account: the screen reads a phone number and a verification code
 * from two text fields and passes them to one BindPhoneRequest created in onCreate. Clicks on the
 * back, send and bind buttons share one click listener, and server answers arrive at a separate
 * HTTP listener. The static helpers take the activity as an argument and read its package-private
 * fields. Both helpers show a progress dialog after sending, and onDestroy dismisses it.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.BindPhoneRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.TitleView;

public class BindPhoneActivity extends BaseActivity {

	private TitleView titleView;
	EditText phoneInput;
	EditText verifyCodeInput;
	private ImageButton sendCodeButton;
	private ImageButton bindButton;

	BindPhoneRequest bindPhoneRequest;
	
	private View.OnClickListener clickListener = new BindPhoneClickListener(this);

	private HttpListener httpListener = new BindPhoneHttpListener(this);

	// 手机号为11位时才请求验证码
	static void sendVerifyCode(BindPhoneActivity activity) {
		String phone = activity.phoneInput.getEditableText().toString();
		// The length test runs on the untrimmed text, so surrounding spaces count toward the 11
		// characters. Any other length does nothing at all, with no toast.
		if (phone != null && phone.length() == 11) {
			activity.bindPhoneRequest.sendVerifyCode(phone);
			AppUtils.showProgressDialog(activity, R.string.progressdialog_loading);
		}
	}

	/**
	 * Trims the code and sends it only when something remains, so an empty or whitespace-only
	 * field falls through to the toast asking for a code.
	 */
	static void bindPhone(BindPhoneActivity activity) {
		String code = activity.verifyCodeInput.getEditableText().toString();
		if (code != null) {
			String trimmedCode = code.trim();
			if (trimmedCode.length() != 0) {
				activity.bindPhoneRequest.bindPhone(trimmedCode);
				AppUtils.showProgressDialog(activity, R.string.progressdialog_loading);
				// Returning here skips the toast below, which is reached only when no usable code
				// was entered.
				return;
			}
		}
		activity.showToastById(R.string.hint_input_verify_code);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);

		titleView = (TitleView) findViewById(R.id.title);
		phoneInput = (EditText) findViewById(R.id.phone_number);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);
		sendCodeButton = (ImageButton) findViewById(R.id.btn_send);
		bindButton = (ImageButton) findViewById(R.id.btn_bind);

		titleView.setupTitle(R.string.bind_phone, R.drawable.btn_back_selector, -1, 0, 8);

		titleView.leftButton.setOnClickListener(clickListener);
		sendCodeButton.setOnClickListener(clickListener);
		bindButton.setOnClickListener(clickListener);

		// The request is tagged with this activity's toString() and gets its listener before any
		// send, so sendVerifyCode and bindPhone rely on onCreate having reached this point.
		bindPhoneRequest = new BindPhoneRequest(toString());
		bindPhoneRequest.setHttpListener(httpListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a progress dialog still open from a pending request so it does not outlive the
		// screen.
		AppUtils.dismissProgressDialog();
	}

}
