package com.eldanex.guachat.util;

import com.eldanex.guachat.GuaGuaApplication;

public final class ScreenUtils {

	public static int getScreenWidth() {
		return GuaGuaApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
}
