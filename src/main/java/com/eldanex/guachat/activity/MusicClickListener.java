package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.MenuDialog;

/**
 * The song player's title buttons: back, and the more menu: report the work (for a reason chosen
 * from a second menu) or put its singer on the black list.
 */
final class MusicClickListener implements View.OnClickListener {
	private final MusicActivity owner;

	MusicClickListener(MusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.titleView.leftButton) {
			owner.finish();
			return;
		}
		MenuDialog menu = new MenuDialog(owner);
		menu.addItem(owner.getText(R.string.text_report), null, new View.OnClickListener() {
			@Override
			public void onClick(View item) {
				MenuDialog reasons = new MenuDialog(owner);
				for (String reason : owner.getResources().getStringArray(R.array.report_reasons)) {
					reasons.addItem(reason, reason, new View.OnClickListener() {
						@Override
						public void onClick(View chosen) {
							MusicActivity.reportWork(owner, (String) chosen.getTag());
						}
					});
				}
				reasons.show();
			}
		});
		menu.addItem(owner.getText(R.string.player_black), null, new View.OnClickListener() {
			@Override
			public void onClick(View item) {
				MusicActivity.confirmBlacklist(owner);
			}
		});
		menu.show();
	}
}
