package com.eldanex.guachat.widget;

import android.view.View;

/** A published work's row of operations in the full screen's bottom bar: its buttons, no texts. */
public class NormalControl extends ControlBar {

	public NormalControl(ControllerParams params, WorkOperate operate) {
		super(params, operate);
		operate.text1Layout.setVisibility(View.GONE);
		operate.text2Layout.setVisibility(View.GONE);
		operate.text3Layout.setVisibility(View.GONE);
		operate.text4Layout.setVisibility(View.GONE);
	}
}
