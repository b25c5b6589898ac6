package com.eldanex.guachat.widget;

/** A published work's row of operations as the player screen shows it below the player. */
public class FullscreenControl extends ControlBar {

	public FullscreenControl(ControllerParams params, WorkOperate operate) {
		super(params, operate);
	}
}
