package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.bean.PhotoInfo;

/** A photo of PrivateActivity: opens it in the photo viewer, among all the user's photos. */
final class PhotoClickHandler implements View.OnClickListener {
	private final PrivateActivity owner;
	private final PhotoInfo photo;

	PhotoClickHandler(PrivateActivity owner, PhotoInfo photo) {
		this.owner = owner;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, PhotoBrowseActivity.class);
		intent.putExtra("uid", owner.userInfo.uid);
		intent.putExtra("albumId", "-1");
		intent.putExtra("PhotoInfo", photo);
		owner.startActivity(intent);
	}
}
