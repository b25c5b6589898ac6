/*
 * Account login screen. onCreate fills the account and password from the stored session user,
 * enables the login button only when both are non-empty, and attaches text watchers and an
 * editor-action listener that each receive this activity. A tap on login runs validateInput and
 * then startLogin, which builds a non-cancelable loading dialog and calls LoginService.login with
 * the field texts as typed. saveLoginInfo copies the password field onto a returned account,
 * stores it with UserSession and reports the login to the application. onDestroy sets
 * AppConfig.loginPageClosed and unregisters the result listener.
 */
package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.modules.widget.CustomDialog;

public class GuaGuaLoginActivity extends PersonBaseActivity {

	Button loginButton;
	GEditText accountEdit;
	GEditText passwordEdit;
	LoginService loginService;
	private LoginResultListener loginListener;
	boolean loginInProgress = false;
	CustomDialog loadingDialog;

	/**
	 * 开始登陆，可以进行登录过程中的画面表现，如弹菊花
	 */
	final void startLogin() {		
		loadingDialog = (new DialogBuilder(this)).setMessage(getResString(R.string.logining)).setCancelButton(getResources().getString(R.string.cancel), new LoginCancelListener(this)).create();
		loadingDialog.setCancelable(false);
		// The texts go out untrimmed, so surrounding spaces count as part of the account or
		// password.
		loginService.login(accountEdit.getText().toString(),
				passwordEdit.getText().toString());
	}

	/**
	 * 验证输入合法性，如合法，返回true，否则返回false
	 * 
	 * @return 是否通过验证
	 */
	final boolean validateInput() {
		final String accountText = accountEdit.getText().toString();
		// The account is checked before the password, and only the first empty field gets a toast.
		// Unlike the feedback form, a value of spaces alone passes.
		if (TextUtils.isEmpty(accountText)) {
			showToast(R.string.hint_account);
		} else {
			final String passwordText = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(passwordText)) {
				showToast(R.string.hint_password);
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 保存登陆用户的信息，如果信息不合法，则不保存
	 * 
	 * @param account
	 *            用户信息
	 */
	final void saveLoginInfo(UserAccount account) {
		// A null account is ignored, and any exception from storing or reporting is caught and
		// dropped.
		if (account != null) {
			try {
				account.password = passwordEdit.getText().toString();
				UserSession.setLogin(account);
				((GuaGuaApplication) getApplicationContext()).reportClientLogin();

			} catch (Exception e) {
			}
		}
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (validateInput()) {
				loginInProgress = false;
				startLogin();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guagua_login);

		setTitle(R.string.account_login);

		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setEnabled(false);

		accountEdit = (GEditText) findViewById(R.id.edit_account);
		passwordEdit = (GEditText) findViewById(R.id.edit_password);
		
		UserAccount account = UserSession.getUser();


		if (account != null ) {
			accountEdit.setText(account.guaguaId);
			passwordEdit.setText(account.password);
			// This puts the cursor after the filled-in account.
			accountEdit.setSelection(account.guaguaId.length());
			// The button is enabled only if both stored values are non-empty, so a stored user
			// with no password keeps it disabled.
			loginButton.setEnabled(!TextUtils.isEmpty(accountEdit.getText()) && !TextUtils.isEmpty(passwordEdit.getText()));
		} else {
			loginButton.setEnabled(false);
		}

		accountEdit.addTextChangedListener(new LoginTextWatcher(this));
		passwordEdit.addTextChangedListener(new LoginTextWatcher(this));
		passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));

		loginListener = new LoginResultListener(this);
		// Paired with unregisterCallback in onDestroy.
		registerCallback(loginListener);
		loginService = new LoginService(toString());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is set on every destroy, whether or not the login succeeded.
		AppConfig.loginPageClosed = true;
		unregisterCallback(loginListener);
	}

}
