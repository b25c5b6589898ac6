/*
 * Collects a suggestion text and an optional contact detail, checks their lengths, and submits
 * them with SuggestionRequest while a progress dialog is shown. The request's outcome goes to a
 * SuggestionHttpListener built with this activity, and the static clearTempState closes the
 * dialog.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.SuggestionRequest;
import com.eldanex.guachat.util.AppUtils;

public class SuggestionSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private HttpListener httpListener;

	// did on create - infoEditText(setting_score_info_et),
	// contactEditText(setting_score_contact_et)
	private EditText contactEditText;
	// did on create - backButton , sendButton
	private Button backButton;

	EditText infoEditText;

	Button sendButton;

	public SuggestionSettingActivity() {
		httpListener = new SuggestionHttpListener(this);
	}

	/**
	 * Closes the progress dialog that the send branch of onClick opens.
	 */
	public static void clearTempState() {
		AppUtils.dismissProgressDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_score_btn_back:
			finish();
			break;
		case R.id.setting_score_btn_send: {
			// Both fields are trimmed first, so a suggestion made only of spaces counts as empty.
			String content = infoEditText.getText().toString().trim(); // 意见内容
			String contact = this.contactEditText.getText().toString().trim(); // 联系方式
			// Checks run in order and only the first failure is shown: e.g. 301 characters of
			// content gives the 300 limit message even if the contact is also too long. An empty
			// contact passes.
			if (TextUtils.isEmpty(content))
				showMessage(getString(R.string.suggestCantNull));
			else if (content.length() > 300)
				showMessage(getString(R.string.suggestCantOut) + "300"
						+ getString(R.string.words));
			else if (contact.length() > 25)
				showMessage(getString(R.string.contactCantOut) + "25"
						+ getString(R.string.words));
			else {
				// The dialog stays up until clearTempState dismisses it.
				AppUtils.showProgressDialog(this, R.string.sending_waitingforam);
				SuggestionRequest req;
				req = new SuggestionRequest(toString());
				req.setHttpListener(httpListener);
				req.submit(contact, content); // 提交内容
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_score);
		backButton = (Button) findViewById(R.id.setting_score_btn_back);
		sendButton = (Button) findViewById(R.id.setting_score_btn_send);
		infoEditText = (EditText) findViewById(R.id.setting_score_info_et);
		contactEditText = (EditText) findViewById(R.id.setting_score_contact_et);
		infoEditText.addTextChangedListener(new SuggestionTextWatcher(this));
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// The send button starts unclickable, and nothing in onCreate enables it.
		sendButton.setClickable(false);
		super.onCreate(savedInstanceState);
	}
}
