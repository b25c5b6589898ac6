package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.widget.ProgressBar;

import com.eldanex.guachat.widget.RemoteImageView;

/** The photo at the top of its comments is in: its waiting mark goes. */
final class PhotoLoadListener implements RemoteImageView.LoadOkListener {
	private final PhotoCommentActivity owner;
	private final ProgressBar loadingView;

	PhotoLoadListener(PhotoCommentActivity owner, ProgressBar loadingView) {
		this.owner = owner;
		this.loadingView = loadingView;
	}

	@Override
	public void onLoadOk(RemoteImageView view) {
		loadingView.setVisibility(View.GONE);
	}
}
