package com.eldanex.guachat.bean;

import com.eldanex.guachat.R;

/** A user's sex as the karaoke server writes it ("男", "女"). */
public final class Gender {

	private Gender() {
	}

	/** The sign of the sex: female or male (also when unknown). */
	public static int getIconResource(String sex) {
		return "女".equals(sex) ? R.drawable.female2 : R.drawable.male2;
	}
}
