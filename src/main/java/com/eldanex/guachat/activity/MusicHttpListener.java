package com.eldanex.guachat.activity;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.FollowState;
import com.eldanex.guachat.bean.WorkInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.PhotoViewRequest;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.net.request.WorkInfoRequest;

/**
 * The song player's answers: the work's detail (its photo album for the slides, its lyrics when
 * it has a song), whether the user follows the singer (the more button works once known), the
 * play counted (the count on the user panel), the singer put on the black list; a refusal (a work
 * no longer there) is shown.
 */
final class MusicHttpListener extends HttpListener {
	private final MusicActivity owner;

	MusicHttpListener(MusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		if (source instanceof FollowRequest) {
			owner.titleView.rightButton.setEnabled(true);
		}
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		if (source instanceof FollowRequest) {
			owner.titleView.rightButton.setEnabled(true);
		}
	}

	@Override
	public void onServerFault(Object source) {
		if (source instanceof FollowRequest) {
			owner.titleView.rightButton.setEnabled(true);
		}
		owner.showToast(((HttpRequest) source).response.message);
	}

	@Override
	public void onServerSuccessfully(Object source) {
		Object data = ((HttpRequest) source).response.data;
		if (source instanceof WorkDetailRequest) {
			WorkInfo info = (WorkInfo) data;
			owner.musicView.loadImages(owner, owner.uid, info.playMode);
			if (info.pairId > 0) {
				owner.startBackgroundTask(info.anchorId, info.pairId, info.userName, info.headUrl);
			}
		} else if (source instanceof FollowRequest) {
			owner.musicInfo = (FollowState) data;
			owner.titleView.rightButton.setEnabled(true);
		} else if (source instanceof PhotoViewRequest) {
			owner.userDetailView.playTimesView.setText(owner.getString(R.string.player_play_times, data));
		} else if (source instanceof WorkInfoRequest) {
			owner.showToast(owner.getText(R.string.player_black_done));
		}
	}
}
