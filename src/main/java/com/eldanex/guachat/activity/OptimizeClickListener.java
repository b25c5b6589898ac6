package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;

/**
 * The optimize screen's buttons: back (the choice goes back to the end screen), the album row
 * (shows or hides the album list) and preview (the preview screen, answered as 3002).
 */
final class OptimizeClickListener implements View.OnClickListener {
	private final OptimizeWorkActivity owner;

	OptimizeClickListener(OptimizeWorkActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			owner.finish();
			break;
		case R.id.optimize_music_layout:
			if (owner.albumDialog.isShowing()) {
				owner.albumDialog.hide();
			} else {
				owner.albumDialog.show();
			}
			break;
		case R.id.btn_preview_work:
			owner.startActivityForResult(new Intent(owner, MusicPreViewActivity.class)
					.putExtra("type", 1).putExtra("param", owner.params), 3002);
			break;
		}
	}
}
