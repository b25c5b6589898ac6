package com.eldanex.guachat.util;

public final class DensityUtils {

	/** Rounds a length in pixels (e.g. one dp, which is the screen density) to whole pixels. */
	public static int dpToPx(float px) {
		return (int) (px + 0.5f);
	}
}
