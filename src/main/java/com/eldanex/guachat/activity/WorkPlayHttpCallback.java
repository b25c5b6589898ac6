package com.eldanex.guachat.activity;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.widget.ControllerParams;
import com.eldanex.guachat.widget.UnavailableController;

/**
 * The answer about a saved MV's upload: when the site no longer has it, the row turns to the
 * unavailable one (upload again, close).
 */
final class WorkPlayHttpCallback extends HttpListener {
	private final LocalWorkPlayActivity owner;

	WorkPlayHttpCallback(LocalWorkPlayActivity owner) {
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
		new UnavailableController(new ControllerParams(), owner.workOperate).apply();
		owner.workOperate.firstButton.setOnClickListener(new RetryClickListener(owner));
		owner.workOperate.secondButton.setOnClickListener(new CancelClickListener(owner));
	}

	@Override
	public void onServerSuccessfully(Object source) {
	}
}
