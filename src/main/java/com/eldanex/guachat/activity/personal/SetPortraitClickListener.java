package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.widget.RemoteImageView;

import java.io.File;

/**
 * Makes the photo on screen the head picture: its picture file goes to the picture agent (action 6),
 * which has it cut out and uploaded, and answers with the head's file (2006). A photo whose picture
 * has not come yet can't be used.
 */
final class SetPortraitClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	SetPortraitClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String path = RemoteImageView.getLocalPath(owner.currentPhoto.getImageUrl());
		if (!new File(path).exists()) {
			owner.showToast("图片还没有加载完成");
			return;
		}
		Intent intent = new Intent(owner, UploadPhotoAgentActivity.class);
		intent.putExtra("action", 6);
		intent.putExtra("imagePath", path);
		owner.startActivityForResult(intent, 2006);
	}
}
