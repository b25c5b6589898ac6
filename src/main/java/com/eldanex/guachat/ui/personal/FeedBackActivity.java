/*
 * Feedback form with a question field capped at 50 characters and a detail field capped at 500,
 * each watched by an InputCountWatcher tied to its counter label. Submitting checks that both
 * fields are non-blank after trimming, builds a non-cancelable loading dialog with a cancel
 * button, and passes the trimmed texts to FeedbackService. A FeedbackCallback is registered on the
 * login event bus in onCreate and unregistered in onDestroy.
 */
package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.GeneralCallback;
import com.eldanex.guachat.net.request.FeedbackService;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.modules.widget.CustomDialog;

/**
 * 意见反馈页
 */
public class FeedBackActivity extends PersonBaseActivity {

	GEditText questionEdit;
	EditText detailEdit;
	TextView questionCountText;
	TextView detailCountText;
	Button submitButton;
	FeedbackService feedbackService;
	GeneralCallback messageListener;

	CustomDialog loadingDialog;

	/**
	 * The LengthFilters below enforce these limits. The suffix strings repeat the same numbers as
	 * text, so changing a limit means updating both.
	 */
	final int maxQuestionLength = 50;
	final int maxDetailLength = 500;

	final String questionCountSuffix = "/50";
	final String detailCountSuffix = "/500";

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// 校验输入
			boolean valid = true;
			// Only the first empty field gets a toast, and whitespace-only input counts as empty
			// because of trim().
			if (TextUtils.isEmpty(questionEdit.getText().toString().trim())) {
				showToast(R.string.hint_question);
				valid = false;
			} else if (TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
				showToast(R.string.hint_question_detail);
				valid = false;
			}

			if (valid) {
				// 显示提交中的对话框
				loadingDialog = (new DialogBuilder(this)).setMessage(getResString(R.string.feedback_loading)).setCancelButton(getResources().getString(R.string.cancel), new FeedbackCancelListener(this)).create();
				// This stops the dialog from being dismissed by back press or an outside tap, but
				// its cancel button still goes to FeedbackCancelListener.
				loadingDialog.setCancelable(false);
				// The texts are trimmed again here, so leading and trailing spaces never reach the
				// service.
				feedbackService.submit(questionEdit.getText().toString()
						.trim(), detailEdit.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);

		setTitle(R.string.setting_feedback);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setEnabled(false);

		questionEdit = (GEditText) findViewById(R.id.edit_question);
		detailEdit = (EditText) findViewById(R.id.edit_detail);

		questionCountText = (TextView) findViewById(R.id.text_question_count);
		detailCountText = (TextView) findViewById(R.id.text_detail_count);

		// LengthFilter cuts typed or pasted text off at the limit instead of rejecting it.
		questionEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxQuestionLength) });
		detailEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxDetailLength) });

		questionEdit.addTextChangedListener(new InputCountWatcher(this,
				0, questionCountText));
		detailEdit.addTextChangedListener(new InputCountWatcher(this,
				1, detailCountText));

		messageListener = new FeedbackCallback(this);
		// This is the only registration; onDestroy makes the matching unregister call.
		LoginStateManager.getInstance().getEventBus().register(messageListener);
		feedbackService = new FeedbackService(toString());
	}

	@Override
	protected void onDestroy() {		
		LoginStateManager.getInstance().getEventBus().unregister(messageListener);
		super.onDestroy();
	}
}
