package com.eldanex.guachat.activity;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.widget.ControllerParams;
import com.eldanex.guachat.widget.UnavailableController;

/**
 * The answer about a saved song's upload: when the site no longer has it, the row turns to the
 * unavailable one (upload again, close).
 */
final class PreviewHttpListener extends HttpListener {
	private final MusicPreViewActivity owner;

	PreviewHttpListener(MusicPreViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void onServerFault(Object source) {
		new UnavailableController(new ControllerParams(), owner.workOperateView).apply();
		owner.workOperateView.firstButton.setOnClickListener(new PreviewFollowClick(owner));
		owner.workOperateView.secondButton.setOnClickListener(new PreviewCloseClick(owner));
	}

	@Override
	public void onServerSuccessfully(Object source) {
	}
}
