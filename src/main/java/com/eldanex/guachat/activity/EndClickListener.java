/*
 * Dispatches the song end screen's button clicks by view id to the owner's actions, or opens the
 * optimize and preview screens with the record parameters. Request codes 3001 and 3002 tell their
 * results apart.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.AlbumInfo;

/**
 * The song end screen's buttons: back, save, upload, record again, optimize (the album and filter,
 * answered as 3001) and preview (the preview screen, answered as 3002).
 */
final class EndClickListener implements View.OnClickListener {
	private final MusicRecordEndActivity owner;

	EndClickListener(MusicRecordEndActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			owner.confirmExit();
			break;
		case R.id.btn_save_record:
			owner.saveRecording();
			break;
		case R.id.btn_upload_work:
			owner.uploadWork();
			break;
		case R.id.btn_re_record:
			owner.reopenRecord();
			break;
		case R.id.btn_optimize_work:
			OptimizeParam param = owner.optimizeParam;
			// When no optimize choice exists yet, a default of the "none" album, template 2 and
			// launch type 1 is built for this launch only and is not stored on the owner.
			if (param == null) {
				param = new OptimizeParam();
				param.album = new AlbumInfo();
				param.album.setAblumName(owner.getString(R.string.album_none));
				param.template = new OptimizeParam.Template(2);
				param.launchType = 1;
			}
			owner.startActivityForResult(new Intent(owner, OptimizeWorkActivity.class)
					.putExtra("optimize_param", param).putExtra("param", owner.recordParam), 3001);
			break;
		case R.id.btn_preview_work:
			owner.startActivityForResult(new Intent(owner, MusicPreViewActivity.class)
					.putExtra("type", 1).putExtra("param", owner.recordParam), 3002);
			break;
		}
	}
}
