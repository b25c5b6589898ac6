/*
 * Any view other than the right title button closes ShareActivity. The right button checks, in
 * order, that at least one platform is selected and that the trimmed text is not empty, then shows
 * the loading view and hands both to the share controller.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.R;

/** ShareActivity's title buttons: back, and share the text to the platforms chosen. */
final class ShareClickListener implements View.OnClickListener {
	private final ShareActivity owner;

	ShareClickListener(ShareActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.title_button_right) {
			owner.finish();
			return;
		}
		String tids = owner.bindController.getSelectedTids();
		String text = owner.shareEdit.getText().toString().trim();
		if (tids.length() == 0) {
			owner.showMessage("请选择要分享到的平台");
		} else if (text.length() == 0) {
			owner.showMessage("请输入分享的内容");
		} else {
			owner.loadingView.setVisibility(View.VISIBLE);
			owner.shareController.share(text, tids);
		}
	}
}
