/*
 * Nickname editor: onCreate fills the field from the intent and registers a listener on the shared
 * dispatcher. click sends the trimmed name, and the server's answer either closes the page with
 * that nickname as the result or shows the error.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.net.request.UserInfoRequest;

/**
 * Changes the nickname (extra "nickname") on the server; the new one goes back as the result's
 * "nickname".
 */
public class ModifyPersonInfoActivity extends PersonBaseActivity {

	EditText nicknameEdit;
	UserInfoRequest request;
	/**
	 * Answers come through the dispatcher, so this listener stays registered from onCreate to
	 * onDestroy.
	 */
	final ApiResultStub listener = new ApiResultStub() {
		@Override
		public void onUserInfoEditFinish(String nickname) {
			dismissProgressDialog();
			// The nickname returned is the one the callback delivered, not the text in the field.
			setResult(RESULT_OK, new Intent().putExtra("nickname", nickname));
			finish();
		}

		@Override
		public void onUserInfoEditFail(int errorCode, String desc) {
			dismissProgressDialog();
			showToast(desc);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nickname);
		setTitle(R.string.modify_nickname);
		nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
		nicknameEdit.setText(getIntent().getStringExtra("nickname"));
		request = new UserInfoRequest(toString());
		registerListener(listener);
	}

	@Override
	public void click(View v) {
		String nickname = nicknameEdit.getText().toString().trim();
		// A name that is blank or only spaces sends nothing: "  " trims to "", and only the hint
		// toast is shown.
		if (TextUtils.isEmpty(nickname)) {
			showToast(R.string.hint_nickname);
			return;
		}
		showProgressDialog(true);
		request.modifyNickname(nickname);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy, which also dismisses any progress dialog still open.
		unregisterListener(listener);
	}
}
