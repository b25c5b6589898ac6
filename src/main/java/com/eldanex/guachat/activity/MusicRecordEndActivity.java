/*
 * Shows the result of a finished recording. onCreate takes a LocalWorkInfo from the "params"
 * extra, or finishes if it or the intent is missing. It then shows the song title, the recorded
 * and total durations and the cover bitmap. Save and upload both run EndUploadTask, with mode 0
 * and 1. Upload needs a logged-in user and at least one minute of recording. Results from request
 * codes 3001 and 3002 carry an "opration" extra that picks save, upload or re-record. Request 3001
 * may also replace the cover, and onResume shows the cover, or a default drawable when there is
 * none.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.LocalWorkInfo;
import com.eldanex.guachat.bitmap.BitmapLoader;
import com.eldanex.guachat.util.StorageManager;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MusicRecordEndActivity extends BaseActivity {

	private static String TAG = "MusicRecordEndActivity";

	private TitleView titleView;

	// 保存、上传、重录、优化
	ImageButton saveButton;
	private ImageButton uploadButton, reRecordButton;
	ImageButton optimizeButton;
	private Button previewButton;

	private ImageView coverImage;
	private TextView workLengthText;

	LocalWorkInfo recordParam;
	String savedPath = null;

	LocalWork workItem = null;
	Bitmap coverBitmap;

	OptimizeParam optimizeParam;

	Handler handler;

	private View.OnClickListener clickListener = new EndClickListener(this);

	/**
	 * The name uses the current time down to the second, so two calls within the same second
	 * return the same path.
	 */
	static String createMusicFilePath() {
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return StorageManager.getInstance().getMusicDir() + "MUSIC_" + time + ".mp3";
	}

	final void saveRecording() {
		// The save button is disabled before the task starts, so it cannot be tapped again while
		// the task runs.
		saveButton.setEnabled(false);
		new EndUploadTask(this, 0).execute(new Void[]{});
	}

	final void uploadWork() {
		// A uid of -1 sends the user to the login screen, and nothing is uploaded.
		if (UserManager.getInstance().getUid() == -1) {
			AppUtils.showLogin(this);
		} else {
			// 60000 ms is one minute. A duration of 59000, for example, shows the too-short toast
			// and returns without starting the task.
			if (recordParam.duration < 60000) {
				// 少于1分钟不能上传
				Toast.makeText(this,
						R.string.toast_upload_work_too_short, Toast.LENGTH_SHORT).show();
				return;
			}

			new EndUploadTask(this, 1).execute(new Void[]{});
		}
	}

	final void reopenRecord() {
		// The original launch param is passed back, so recording restarts with the same song, and
		// this screen closes.
		LaunchRecordParam launchRecordParam = recordParam.launchParam;
		Intent intent = new Intent(this, MusicRecordActivity.class);
		intent.putExtra("launch_record_param", launchRecordParam);
		startActivity(intent);

		finish();
	}

	final void confirmExit() {
		// With no saved work, the user is asked to save first; otherwise recording reopens at
		// once.
		if (workItem == null) {
			// no saved work item
			AppUtils.showConfirmDialog(this,
					R.string.tip_save_work, new EndSaveAction(this));
		} else {
			reopenRecord();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int LOGINREQUEST = 3000;
		int CROPIMAGERESULT = 3001;
		int OPERATIONFLAG = 3002;

		// A successful login closes this screen.
		if (requestCode == LOGINREQUEST) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		} else if (requestCode == CROPIMAGERESULT) {
			if (resultCode == RESULT_OK) {
				Intent intent = data;
				String param = "optimize_param";
				OptimizeParam optimizeParam = (OptimizeParam) intent
						.getSerializableExtra(param);

				if (optimizeParam != null) {
					this.optimizeParam = optimizeParam;
					// A template of type 2 leaves the cover as it is. Any other type replaces
					// coverBitmap from imagePath, or clears it to null when there is no path.
					if (this.optimizeParam.template.getType() != 2) {
						// image
						String imagePath = this.optimizeParam.imagePath;
						if (imagePath != null) {
							BitmapLoader.getInstance();
							coverBitmap = BitmapLoader.loadBitmap(imagePath);
						} else {
							coverBitmap = null;
						}
					}
				}

				// The key is read as spelled. 1 saves, 2 uploads, 3 re-records, and any other
				// value does nothing. This happens even when no optimize param came back.
				String key = "opration";
				int operation = intent.getIntExtra(key, -1);
				if (operation == 1) {
					saveRecording();
				} else if (operation == 2) {
					uploadWork();
				} else if (operation == 3) {
					reopenRecord();
				}
			}
		} else if (requestCode == OPERATIONFLAG) {
			if (resultCode == RESULT_OK) {
				String key = "opration";
				int operation = data.getIntExtra(key, -1);
				if (operation == 1) {
					saveRecording();
				} else if (operation == 2) {
					uploadWork();
				} else if (operation == 3) {
					reopenRecord();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_record_end);

		handler = new Handler();

		Intent intent = getIntent();
		// Both early exits finish before any view is looked up, so no listeners are wired.
		if (intent == null) {
			finish();
			return;
		}

		String key = "params";
		recordParam = (LocalWorkInfo) intent.getSerializableExtra(key);
		if (recordParam == null) {
			// invalid param
			finish();
			return;
		}

		titleView = (TitleView) findViewById(R.id.title);
		saveButton = (ImageButton) findViewById(R.id.btn_save_record);
		uploadButton = (ImageButton) findViewById(R.id.btn_upload_work);
		reRecordButton = (ImageButton) findViewById(R.id.btn_re_record);
		optimizeButton = (ImageButton) findViewById(R.id.btn_optimize_work);
		previewButton = (Button) findViewById(R.id.btn_preview_work);
		coverImage = (ImageView) findViewById(R.id.cover_image);
		workLengthText = (TextView) findViewById(R.id.work_length);

		String title = recordParam.launchParam.songName;
		titleView.setupTitleText(title, -1, View.GONE);
		titleView.leftButton.setOnClickListener(clickListener);

		// The label reads "recorded / total", both formatted by AppUtils.formatDuration.
		String left = AppUtils.formatDuration(recordParam.duration);
		String right = AppUtils.formatDuration(recordParam.totalDuration);
		workLengthText.setText(left + " / " + right);

		// 保存、上传、重录、优化、预览
		saveButton.setOnClickListener(clickListener);
		uploadButton.setOnClickListener(clickListener);
		reRecordButton.setOnClickListener(clickListener);
		optimizeButton.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);

		// 封面设置
		if (recordParam.coverPath != null) {
			BitmapLoader.getInstance();
			coverBitmap = BitmapLoader.loadBitmap(recordParam.coverPath);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			confirmExit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onActivityResult runs before onResume, so a cover changed through the optimize result is
		// already shown here.
		if (coverBitmap == null) {
			coverImage.setImageResource(R.drawable.record_default_sliderbg);
		} else {
			coverImage.setImageBitmap(coverBitmap);
		}
	}
}
