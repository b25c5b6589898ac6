/*
 * Shows the newest version name passed in through the Intent and, when an apkUrl extra is present,
 * starts a DownloadThread that is given this activity, the URL and a DownloadHandler bound to this
 * activity. The progress bar and size texts are looked up before that thread starts.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldanex.guachat.R;

public class VersionDownLoadActivity extends BaseActivity {
	/**
	 * Resolved once when the class loads, so every instance shares the same external storage root.
	 */
	static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	ProgressBar progressBar;// 进度条
	TextView currentSizeText;
	TextView totalSizeText;
	TextView processText;
	// 最新版本
	private TextView newVersionText;

	/**
	 * Assigned in onCreate before the thread starts, so the thread is never handed a null handler.
	 */
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_download);
		progressBar = (ProgressBar) findViewById(R.id.activity_versionupdate_progressbar);
		totalSizeText = (TextView) findViewById(R.id.activity_versionupdate_download_totalsize);
		currentSizeText = (TextView) findViewById(R.id.activity_versionupdate_download_currentsize);
		processText = (TextView) findViewById(R.id.activity_versionupdate_download_process_text);
		newVersionText = (TextView) findViewById(R.id.activity_versionupdate_newversion);
		// 获取传递过来参数，开始下载
		Intent intent = getIntent();
		String apkUrl = intent.getStringExtra("apkUrl");
		String newVersion = intent.getStringExtra("newVersion");
		// A missing newVersion extra is concatenated as the text null after the label.
		newVersionText.setText("最新版本" + newVersion);
		// 开启线程下载apk
		handler = new DownloadHandler(this);
		// Without a URL no thread starts, and the screen only shows the version label.
		if (apkUrl != null) {
			new DownloadThread(this, apkUrl, handler).start();
		}
	}

}
