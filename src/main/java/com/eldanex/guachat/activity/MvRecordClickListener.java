/*
 * Sends each button on the MV end screen to the matching action on the activity, chosen by view
 * id. Preview opens the local work player for a result.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;

/** The MV end screen's buttons: back, save, upload, record again and preview (answered as 3002). */
final class MvRecordClickListener implements View.OnClickListener {
	private final MvRecordEndActivity owner;

	MvRecordClickListener(MvRecordEndActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			owner.confirmExit();
			break;
		case R.id.btn_save_record:
			owner.startSave();
			break;
		case R.id.btn_upload_work:
			owner.uploadWork();
			break;
		case R.id.btn_re_record:
			owner.reRecord();
			break;
		case R.id.btn_preview_work:
			// type 1 and the activity's params describe the work to preview. The result comes back
			// to the activity's onActivityResult with request code 3002.
			owner.startActivityForResult(new Intent(owner, LocalWorkPlayActivity.class)
					.putExtra("type", 1).putExtra("param", owner.params), 3002);
			break;
		}
	}
}
