/*
 * Lets the user adjust an OptimizeParam received in the "optimize_param" extra, such as the album
 * shown as name and photo count, then returns to the caller. finish is overridden, so every call
 * to it reports RESULT_OK with the current "opration" code and optimizeParam. The operation stays
 * -1 unless a result under request 3002 sets it. Album picking through an AlbumListDialog is
 * offered only when launchType is 1; an album returned under 3003 updates the param and both
 * labels.
 */
package com.eldanex.guachat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.AlbumListDialog;
import com.eldanex.guachat.widget.LoadingDialog;
import com.eldanex.guachat.widget.TitleView;

public class OptimizeWorkActivity extends BaseActivity {
	private static String TAG = OptimizeWorkActivity.class.getSimpleName();

	private TitleView titleView;

	private View musicLayout;

	private Button previewButton;

	AlbumListDialog albumDialog;

	TextView albumSelectText;

	TextView photoCountText;

	OptimizeParam optimizeParam;
	
	com.eldanex.guachat.bean.LocalWorkInfo params;

	Dialog progressDialog;

	/**
	 * -1 means no follow-up action; MvRecordEndActivity ignores any code other than 1, 2 or 3.
	 */
	public int operation = -1;

	private View.OnClickListener clickListener = new OptimizeClickListener(this);

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("opration", operation);
		intent.putExtra("optimize_param", optimizeParam);
		// The result is always RESULT_OK, so even leaving with the back key hands the current
		// param back to the caller.
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 3003) {
				AlbumInfo info = (AlbumInfo) dataIntent.getSerializableExtra("album");
				if (info != null) {
					optimizeParam.album = info;
					albumSelectText.setText(optimizeParam.album.getName());
					photoCountText.setText(optimizeParam.album.getPhotoCount() + "张");
				}
			}

			if (requestCode == 3002) {
				operation = dataIntent.getIntExtra("opration", -1);
				params = (com.eldanex.guachat.bean.LocalWorkInfo) dataIntent.getSerializableExtra("param");
				// The filter from the returned "param" is copied only when non-null, so an
				// existing filter survives a null one.
				if(params.filter != null){
					optimizeParam.filter = params.filter;				
				}
				setResult(RESULT_OK,dataIntent);
				// The overridden finish runs next and sets the result again, so the caller
				// receives operation and optimizeParam in a fresh intent.
				finish();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimize_work);

		// The loading dialog is created only when AppUtils.shouldShowProgress allows it.
		if (AppUtils.shouldShowProgress()) {
			progressDialog = LoadingDialog.create(this,R.string.g_progress_wait);
		}

		Intent intent = getIntent();
		optimizeParam = (OptimizeParam) intent.getSerializableExtra("optimize_param");	
		params = (com.eldanex.guachat.bean.LocalWorkInfo)intent.getSerializableExtra("param");
		// Without a param the screen closes at once. finish still reports operation -1 and a null
		// param, so the caller keeps its old settings and does nothing.
		if (optimizeParam == null) {
			finish();
			return;
		}

		titleView = (TitleView) findViewById(R.id.title);
		musicLayout = findViewById(R.id.optimize_music_layout);
		previewButton = (Button) findViewById(R.id.btn_preview_work);

		albumSelectText = (TextView) findViewById(R.id.albumSelect);
		photoCountText = (TextView) findViewById(R.id.albumPhotoCount);

		// The album in optimizeParam is read unconditionally here, so it must be present.
		albumSelectText.setText(optimizeParam.album.getName());
		photoCountText.setText(optimizeParam.album.getPhotoCount() + "张");

		titleView.setupTitle(R.string.optimize_work,R.drawable.btn_back_selector, -1, 0, 8);

		titleView.leftButton.setOnClickListener(clickListener);

		musicLayout.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);

		if (optimizeParam.launchType == 1) {
			musicLayout.setVisibility(View.VISIBLE);
			albumDialog = (AlbumListDialog) findViewById(R.id.albumListDialog);
			albumDialog.setOnAlbumClickListener(new AlbumSelectListener(this, (byte) 0));
			albumDialog.initialize(this, UserManager.getInstance().getUserId(),optimizeParam.album.getId());
		} else {
			musicLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the overridden finish, so the current choices are returned instead of
		// being dropped.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
