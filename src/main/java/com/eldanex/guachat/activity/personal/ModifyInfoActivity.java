/*
 * Edits the user's birthday, sex, location, nickname and signature. onCreate fills the fields from
 * the cached UserDetail; when no birthday is cached, it instead shows a progress dialog and
 * requests user info through userInfoListener. Dialog id 1 is a date picker that onPrepareDialog
 * moves to the date shown in birthdayText, id 2 is a sex choice list, and location comes back
 * through onActivityResult. saveInfo checks the fields and sends a ModifyInfoRequest whose answer
 * goes to saveInfoListener. returnResultData packs the edited values into the result Intent.
 */
package com.eldanex.guachat.activity.personal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.data.Province;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.ModifyInfoRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.modules.widget.ActionDialogBuilder;

import java.util.Calendar;

public class ModifyInfoActivity extends BaseActivity {

	private Button backButton;
	private Button saveButton;
	TextView birthdayText;
	TextView sexText;
	TextView locationText;
	EditText signatureInput;
	private TextView countText;
	EditText nicknameInput;

	int birthYear;
	int birthMonth;
	int birthDay;
	private String locationCode;
	private Province selectedProvince;
	private City selectedCity;

	public static void dismissProgressDialog() {
		AppUtils.dismissProgressDialog();
	}

	TextWatcher signatureWatcher = new SignatureTextWatcher(this);

	/**
	 * Counts the characters of the trimmed signature and shows them against the limit of 50, e.g.
	 * '  hi ' shows 2/50.
	 */
	final void updateSignatureCount() {
		long length = signatureInput.getText().toString().trim().length();
		countText.setText(String.valueOf(length + "/" + 50));
	}

	/**
	 * Reads the year from text in year-month-day form split on '-', e.g. '1990-05-21' gives 1990.
	 * Empty text or any parse failure, including a missing part, falls back to the current year.
	 */
	private int getBirthYear() {
		String str = birthdayText.getText().toString().trim();
		int year = 0;
		try {
			if (!TextUtils.isEmpty(str)) {
				String[] stringArr = str.split("-");
				year = Integer.valueOf(stringArr[0]);
			} else {
				year = Calendar.getInstance().get(Calendar.YEAR);
			}
		} catch (Exception e) {
			year = Calendar.getInstance().get(Calendar.YEAR);
		}
		return year;
	}

	/**
	 * Returns a zero-based month as Calendar and DatePickerDialog expect, so '1990-05-21' gives 4.
	 * The fallback Calendar.MONTH value is already zero-based and is not shifted.
	 */
	private int getBirthMonth() {
		String str = birthdayText.getText().toString().trim();
		int month = 0;
		try {
			if (!TextUtils.isEmpty(str)) {
				String[] stringArr = str.split("-");
				month = Integer.valueOf(stringArr[1]);
				month--;
			} else {
				month = Calendar.getInstance().get(Calendar.MONTH);
			}
		} catch (Exception e) {
			month = Calendar.getInstance().get(Calendar.MONTH);
		}
		return month;
	}

	static void showSexMenu(ModifyInfoActivity activity) {
		ActionDialogBuilder menu = new ActionDialogBuilder(activity);
		menu.addItem(activity.getText(R.string.male), new MaleSelectListener(activity));
		menu.addItem(activity.getText(R.string.female), new FemaleSelectListener(activity));
		menu.create();
	}

	/**
	 * Parses the third part the same way, e.g. '1990-05-21' gives 21. The day is not shifted
	 * because days are one-based in both places.
	 */
	private int getBirthDay() {
		String str = birthdayText.getText().toString().trim();
		int day = 0;
		try {
			if (!TextUtils.isEmpty(str)) {
				String[] stringArr = str.split("-");
				day = Integer.valueOf(stringArr[2]);
			} else {
				day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			}
		} catch (Exception e) {
			day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		}
		return day;
	}

	private HttpListener userInfoListener = new UserInfoHttpListener(this);

	private HttpListener saveInfoListener = new SaveInfoHttpListener(this);

	private View.OnClickListener clickListener = new ModifyInfoClickListener(this);

	protected final void saveInfo() {
		// A dashed birthday is converted with AppUtils.toCompactDate before sending; text without
		// '-' is sent unchanged.
		String age = birthdayText.getText().toString().trim();
		if (age.contains("-")) {
			age = AppUtils.toCompactDate(age);
		}
		String gender = sexText.getText().toString().trim();
		String nickName = nicknameInput.getText().toString().trim();
		// Checks run in order: nickname length, then nickname emptiness, then signature length.
		// Each failure shows a toast and returns before any dialog or request. The nickname limit
		// is 10 characters after trimming.
		if (nickName.length() > 10) {
			Toast.makeText(this, getString(R.string.nicknCantOutnum) + "10"
					+ getString(R.string.words), Toast.LENGTH_LONG).show();

			return;
		}
		if (AppUtils.isEmpty(nickName)) {
			Toast.makeText(this, R.string.nicknCantNull, Toast.LENGTH_LONG).show();
			return;
		}
		String mytag = signatureInput.getText().toString().trim();
		// Uses the same 50-character limit that updateSignatureCount shows in the counter.
		if (mytag.length() > 50) {
			Toast.makeText(this, getString(R.string.signatureCantOutnum) + "50"
					+ getString(R.string.words), Toast.LENGTH_LONG).show();
			return;
		}
		// An empty signature is sent as a single space, not as an empty string.
		if (mytag.length() == 0) {
			mytag = " ";
		}
		AppUtils.showProgressDialog(this, R.string.progressdialog_loading);
		ModifyInfoRequest requestBean = new ModifyInfoRequest(toString());
		requestBean.setHttpListener(saveInfoListener);
		// locationCode is set only in onActivityResult, so it stays null when no location was
		// picked on this screen and is sent that way.
		requestBean.modifyInfo(age, locationCode, mytag, nickName, gender);
	}

	/**
	 * Sets the result without finishing the activity. Age and location keep only the text before
	 * the first '-', so '1990-05-21' returns '1990'. A location picked here is written as
	 * 'province,city', has no '-', and is returned whole.
	 */
	final void returnResultData() {
		Intent data = new Intent();
		data.putExtra("nickname", nicknameInput.getText().toString().trim());
		data.putExtra("sex", sexText.getText().toString().trim());
		data.putExtra("mytag", signatureInput.getText().toString().trim());
		data.putExtra("age", birthdayText.getText().toString().trim().split("-")[0]);
		data.putExtra("location", locationText.getText().toString().trim().split("-")[0]);
		setResult(RESULT_OK, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request and result code must be 100. With data, the province and city are shown
		// joined by ',' and stored in locationCode joined by '|'. Without data, the selection and
		// label are reset, but locationCode keeps any earlier value.
		if (requestCode == 100 && resultCode == 100) {
			if (data != null) {
				selectedProvince = (Province) data.getSerializableExtra("province");
				selectedCity = (City) data.getSerializableExtra("city");
				locationText.setText(selectedProvince.name + "," + selectedCity.name);
				locationCode = selectedProvince.name + "|" + selectedCity.name;
			} else {
				selectedProvince = null;
				selectedCity = null;
				locationText.setText(R.string.not_selected);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_info);

		backButton = (Button) findViewById(R.id.btn_back);
		saveButton = (Button) findViewById(R.id.btn_save);
		birthdayText = (TextView) findViewById(R.id.birthday_textview);
		sexText = (TextView) findViewById(R.id.sex_textview);
		locationText = (TextView) findViewById(R.id.location_textview);
		signatureInput = (EditText) findViewById(R.id.person_singal_et);
		countText = (TextView) findViewById(R.id.count);
		nicknameInput = (EditText) findViewById(R.id.nickname_editview);
		RelativeLayout birthLayout = (RelativeLayout) findViewById(R.id.birthday_textview_rl);
		RelativeLayout sexLayout = (RelativeLayout) findViewById(R.id.sex_textview_rl);
		RelativeLayout locationLayout = (RelativeLayout) findViewById(R.id.location_textview_rl);
		RelativeLayout nickNameLayout = (RelativeLayout) findViewById(R.id.nickname_textview_rl);

		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		nickNameLayout.setOnClickListener(clickListener);
		birthLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		locationLayout.setOnClickListener(clickListener);

		UserDetail userDetail = UserManager.getInstance().getUser().detail;
		String birthday = userDetail.birthday;
		// When the cached birthday is empty, the fields are left unfilled and user info is
		// requested for the current uid instead.
		if (AppUtils.isEmpty(birthday)) {
			AppUtils.showProgressDialog(this, R.string.progressdialog_loading);
			String uid = String.valueOf(UserManager.getInstance().getUser().uid);
			if (uid != null && uid.length() > 0) {
				FollowRequest request = new FollowRequest(toString());
				request.setHttpListener(userInfoListener);
				request.getUserInfo(uid);
				request.sendRequest();
			}
		} else {
			String nickname = userDetail.nickName;
			// A birthday stored without dashes is converted for display with
			// AppUtils.toDashedDate, so the date helpers above can split it on '-'.
			if (!birthday.contains("-")) {
				String birthdayStr = AppUtils.toDashedDate(birthday);
				birthdayText.setText(birthdayStr);
			} else {
				birthdayText.setText(birthday);
			}
			// The other fields are filled only when a nickname is cached. A signature that is
			// blank after trimming is set to null so the field stays empty.
			if (nickname != null && nickname.length() > 0) {
				nicknameInput.setText(nickname);
				sexText.setText(userDetail.sex);
				locationText.setText(userDetail.location);
				signatureInput.setText(userDetail.signature.trim().length() <= 0 ? null : userDetail.signature.trim());
			}
		}

		// The watcher is added after the fields are filled, so filling them does not trigger it.
		// The single manual updateSignatureCount call makes the counter correct before any typing.
		signatureInput.addTextChangedListener(signatureWatcher);
		updateSignatureCount();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			Calendar day = Calendar.getInstance();
			// The picker is built on today's date. onPrepareDialog then moves it to the shown
			// birthday each time the dialog is displayed.
			dialog = new DatePickerDialog(this, new BirthdaySetListener(this), day.get(Calendar.YEAR), day.get(Calendar.MONTH),
					day.get(Calendar.DAY_OF_MONTH));
			break;
		case 2:
			CharSequence[] items = { getString(R.string.male), getString(R.string.female) };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.selectSex);
			builder.setItems(items, new SexItemClickListener(this));
			builder.setNegativeButton(getString(R.string.btn_cancel), new SexCancelListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(getBirthYear(), getBirthMonth(), getBirthDay());
			break;
		case 2:
			break;
		}
	}

}
