/*
 * Shows the end-of-recording screen for a recorded video. onCreate reads a LocalWorkInfo from the
 * "params" extra, fills the title and the "duration / totalDuration" text, routes every button to
 * one shared click listener, and builds a cover thumbnail that onResume shows (or a default image
 * if none was made). Saving and uploading run on WorkSaveThread with mode 0 or 1. Re-recording
 * relaunches MVRecordActivity with params.launchParam and closes this screen. Results from child
 * screens under request codes 3001 and 3002 carry an "opration" code that replays save, upload or
 * re-record.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.StorageManager;
import com.eldanex.guachat.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: MvRecordEndActivity
 * @Description: 摄像结束 页面控制
 */
public class MvRecordEndActivity extends BaseActivity {

	private static String TAG = MvRecordEndActivity.class.getSimpleName();

	private TitleView titleView;

	ImageButton saveRecordButton;
	private ImageButton uploadButton;
	private ImageButton reRecordButton;
	private Button previewButton;

	private ImageView coverImage;
	private TextView workLengthText;

	com.eldanex.guachat.bean.LocalWorkInfo params;
	OptimizeParam optimizeParam;
	String videoPath = null;

	/**
	 * confirmExit treats null as "not saved yet" and asks before leaving.
	 */
	com.eldanex.guachat.bean.LocalWork savedWork = null;
	Handler handler;

	private Bitmap coverBitmap;

	boolean hasSaved; 
	private View.OnClickListener clickListener = new MvRecordClickListener(this);

	/**
	 * 生成带时间戳的视频输出路径
	 */
	static String getVideoOutputPath() {
		// The timestamp has one-second resolution, so two calls within the same second return the
		// same path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return StorageManager.getInstance().getVideoDir() + "VIDEO_" + timeStamp + ".mp4";
	}

	final void startSave() {
		// The button is disabled before the thread starts, so a repeated tap cannot start a second
		// save while the first is running.
		saveRecordButton.setEnabled(false);
		new WorkSaveThread(this, 0).start();
	}

	final void uploadWork() {
		// A user id of -1 means no one is logged in, so the login screen is shown instead of
		// uploading.
		if (UserManager.getInstance().getUserId() == -1) {
			AppUtils.showLogin(this);
		} else {
			// Works with a duration below 60000 are refused with a toast: 59999 is refused, while
			// 60000 goes on to the upload thread.
			if (params.duration < 60000) {
				Toast.makeText(this, R.string.toast_upload_work_too_short,
						Toast.LENGTH_SHORT).show();
			} else {
				new WorkSaveThread(this, 1).start();
			}
		}
	}

	final void reRecord() {
		com.eldanex.guachat.bean.LaunchRecordParam param = params.launchParam;
		Intent intent = new Intent(this, MVRecordActivity.class);
		intent.putExtra("launch_record_param",param);
		startActivity(intent);
		finish();
	}

	final void confirmExit() {
		// With no saved work the user is asked first; once saved, the back key goes straight to
		// re-recording.
		if (savedWork == null) {
			AppUtils.showConfirmDialog(this,R.string.tip_save_work,new SaveTipListener(this));
		} else {
			reRecord();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A successful result under 3000 closes this screen as well.
		if (requestCode == 3000) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		} else if (requestCode == 3001) {
			if (resultCode == RESULT_OK) {
				// The param is replaced only when the child returned one, so a null extra keeps
				// the previous settings.
				OptimizeParam newParam = (OptimizeParam) intent.getSerializableExtra("optimize_param");
				if (newParam != null) {
					optimizeParam = newParam;
				}
				
				// The key "opration" must match the one OptimizeWorkActivity.finish writes. The
				// codes are 1 save, 2 upload and 3 re-record; -1 or any other value does nothing.
				int op = intent.getIntExtra("opration",-1);
				if (op == 1) {
					startSave();
				} else if (op == 2) {
					uploadWork();
				} else if (op == 3) {
					reRecord();
				}
			}
		} else if (requestCode == 3002) {
			// Same dispatch as 3001, but no optimize param is read.
			if (resultCode == RESULT_OK) {
				int op = intent.getIntExtra("opration",-1);
				if (op == 1) {
					startSave();
				} else if (op == 2) {
					uploadWork();
				} else if (op == 3) {
					reRecord();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mv_record_end);
		handler = new Handler();

		Intent intent = getIntent();
		// Everything below depends on params, so the screen closes before any view setup.
		if (intent == null) {
			finish();
			return;
		}

		params = (com.eldanex.guachat.bean.LocalWorkInfo) intent.getSerializableExtra("params");
		if (params == null) {
			finish();
			return;
		}

		titleView = (TitleView) findViewById(R.id.title);
		saveRecordButton = (ImageButton) findViewById(R.id.btn_save_record);
		uploadButton = (ImageButton) findViewById(R.id.btn_upload_work);
		reRecordButton = (ImageButton) findViewById(R.id.btn_re_record);
		previewButton = (Button) findViewById(R.id.btn_preview_work);

		coverImage = (ImageView) findViewById(R.id.cover_image);
		workLengthText = (TextView) findViewById(R.id.work_length);

		String title = params.launchParam.title;

		titleView.setupTitleText(title, -1, 8);

		titleView.leftButton.setOnClickListener(clickListener);

		workLengthText.setText(AppUtils.formatDuration(params.duration)+ " / "+ AppUtils.formatDuration(params.totalDuration));

		saveRecordButton.setOnClickListener(clickListener);
		uploadButton.setOnClickListener(clickListener);
		reRecordButton.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);

		// The thumbnail is made once here. It may be null, in which case onResume falls back to
		// the default drawable.
		coverBitmap = ThumbnailUtils.createVideoThumbnail(params.videoPath, Thumbnails.MINI_KIND);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts (repeat count 0), so holding the key does not open the
		// confirm dialog repeatedly. Returning true consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (coverBitmap == null) {
			coverImage.setImageResource(R.drawable.record_default_sliderbg);
		} else {
			coverImage.setImageBitmap(coverBitmap);
		}
	}

}
