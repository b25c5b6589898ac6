/*
 * Signs the user in either with an account id and password or through a third-party platform.
 * Password login and the follow-up user fetch each use a fresh FollowRequest that reports to the
 * shared httpListener. A third-party result returns through onActivityResult with request code 1.
 * Its cookie string is parsed by getCookieValue and parseUid, and the resulting Account is cached
 * in UserManager and saved to AccountStore. A login-success broadcast is then sent and the screen
 * closes. onCreate also prefills the id from a saved account, and onResume clears the password
 * each time the screen returns.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.data.AccountStore;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.stat.EventLogger;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.LoginScrollView;
import com.eldanex.guachat.widget.ThirdPlatLoginHelper;
import com.eldanex.guachat.widget.ThirdPlatLoginListener;
import com.eldanex.guachat.widget.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {

	private TitleView titleView;

	private Button loginButton;
	private Button registerButton;
	EditText uidInput;
	EditText passwordInput;

	private LinearLayout thirdPlatLayout;
	private ThirdPlatLoginHelper thirdPlatHelper;
	private int thirdPlatTid;

	LoginScrollView scrollView;
	View titleBar;
	TextView dividerText;

	int[] viewLocation = new int[2];

	int loginType;
	String pendingCookie;
	
	private View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * Scans cookie for name and returns the text after it, up to the next ';' or to the end. A
	 * match followed directly by ';' has an empty value, and the search resumes from that ';'.
	 * Example: for 'login.client=;a=1;login.client=7' with name 'login.client=', the first match
	 * is skipped and '7' is returned. Null input or no match returns null.
	 */
	public static String getCookieValue(String cookie, String name) {
		if (cookie == null || name == null) {
			return null;
		}
		String value = null;
		int nameIndex = 0;
		while (value == null && (nameIndex = cookie.indexOf(name, nameIndex)) != -1) {
			int valueIndex = nameIndex + name.length();
			int endIndex = cookie.indexOf(";", valueIndex);
			if (endIndex == valueIndex) {
				nameIndex = endIndex;
				continue;
			}
			if (endIndex == -1) {
				value = cookie.substring(valueIndex);
			} else {
				value = cookie.substring(valueIndex, endIndex);
			}
		}
		return value;
	}

	/**
	 * Returns the first run of digits enclosed by '|' characters, converted with AppUtils.toInt. A
	 * null token or a token without such a run gives -1. Example: 'abc|12345|xyz' yields 12345.
	 * The lazy +? still takes all the digits because a '|' must follow them.
	 */
	public static int parseUid(String authToken) {
		if (authToken == null) {
			return -1;
		}
		Pattern pattern = Pattern.compile("\\|(\\d+?)\\|");
		Matcher matcher = pattern.matcher(authToken);
		if (matcher.find()) {
			return AppUtils.toInt(matcher.group(1));
		} else {
			return -1;
		}
	}

	public final void loginWithPassword(String uid, String password) {
		FollowRequest request = new FollowRequest(toString());
		request.setHttpListener(httpListener);
		request.login(uid, password);
	}

	/**
	 * Unlike loginWithPassword, this fetches user info for the given id and calls sendRequest
	 * explicitly.
	 */
	final void loginByUid(String uid) {
		FollowRequest request = new FollowRequest(toString());
		request.setHttpListener(httpListener);
		request.getUserInfo(uid);
		request.sendRequest();
	}

	private ThirdPlatLoginListener thirdPlatListener = new LoginThirdPlatListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 carries a third-party login result. It is processed only with result code
		// 100 and a true 'bind' extra; other outcomes are ignored silently.
		if (1 == requestCode) {
			if (resultCode == 100) {
				boolean result = data.getBooleanExtra("bind", false);
				if (result) {
					thirdPlatTid = data.getIntExtra("tid", -1);
					String cookie = data.getStringExtra("cookie");
					String client = getCookieValue(cookie, "login.client=");
					String authToken = getCookieValue(cookie, "login.authToken=");
					int uid = parseUid(authToken);
					// All three values must be present and the uid must parse. Each value is
					// searched by name, so their order inside the cookie does not matter.
					if (client != null && authToken != null && uid != -1) {
						Toast.makeText(LoginActivity.this, "第三方登录成功", Toast.LENGTH_SHORT).show();
						final Account account = new Account();
						account.uid = uid;
						account.authToken = authToken;
						account.client = client;
						// 缓存第三方账号信息
						UserManager.getInstance().setAccount(account);
						// The token and client are also copied onto UserManager directly, next to
						// the Account set just above.
						UserManager.getInstance().authToken = authToken;
						UserManager.getInstance().client = client;
						UserInfo userInfo = new UserInfo();
						userInfo.uid = account.uid;
						// Only the uid is known at this point, so the cached user holds just that
						// id when loginByUid asks the server for user info.
						UserManager.getInstance().setUser(userInfo);
						loginByUid(String.valueOf(uid));
						AccountStore.saveAccount(account);
						EventLogger.logLogin(String.valueOf(thirdPlatTid));
						sendBroadcast(new Intent("com.eldanex.guachat.LOGIN_SUCCESS"));
						finish();
					} else {
						Toast.makeText(LoginActivity.this, "第三方登录失败", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
		} else if (2 == requestCode) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	private HttpListener httpListener = new LoginHttpListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		resizeHandler = new LoginResizeHandler(this);

		titleBar = findViewById(R.id.title);
		dividerText = (TextView) findViewById(R.id.divider);
		scrollView = (LoginScrollView) findViewById(R.id.scrollview_layout);
		// These listeners receive the activity itself, so they can work with package-private
		// fields such as scrollView, titleBar, dividerText and viewLocation.
		scrollView.getViewTreeObserver().addOnPreDrawListener(new LoginPreDrawListener(this, (byte) 0));
		scrollView.setOnResizeListener(new LoginResizeListener(this, (byte) 0));

		titleView = (TitleView) findViewById(R.id.title);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);

		thirdPlatLayout = (LinearLayout) findViewById(R.id.layoutThirdPlat);

		uidInput = (EditText) findViewById(R.id.guagua_uid);
		passwordInput = (EditText) findViewById(R.id.password);

		titleView.setupTitle(R.string.login, R.drawable.btn_back_selector, -1, 0, 8);
		titleView.leftButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);

		thirdPlatHelper = new ThirdPlatLoginHelper();
		thirdPlatHelper.setThridPlatLoginListener(thirdPlatListener);
		thirdPlatHelper.init(this, thirdPlatLayout);

		Account account = AccountStore.getAccount();
		// Only the id is prefilled from the saved account. The password is never restored here,
		// and onResume clears it again whenever the screen comes back.
		if (account != null) {
			uidInput.setText(String.valueOf(account.uid));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.dismissProgressDialog();
	}

	LoginResizeHandler resizeHandler;

	@Override
	protected void onResume() {
		super.onResume();
		passwordInput.setText("");
	}

}
