/*
 * Rebuilds a horizontal row of badge icons from one long of identity bits each time
 * setUserIdentity is called. IdentityUtils reads the red diamond level and the boolean flags. An
 * extra icon number in bits 13 to 17 is loaded remotely through Universal Image Loader into a
 * RemoteImageView.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.eldanex.client.room.util.IdentityUtils;
import com.eldanex.guachat.R;

public class RoomUserIdentityView extends LinearLayout {
	Context context;

	public RoomUserIdentityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public RoomUserIdentityView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Builds a wrap-content icon with an 8 px right margin, centred in the row.
	 */
	private View createIconView(int resId) {
		ImageView iconView = new ImageView(context);

		LayoutParams lp = new LayoutParams(-2,-2);
		lp.setMargins(0, 0, 8, 0);
		lp.gravity = Gravity.CENTER;
		iconView.setLayoutParams(lp);
		iconView.setImageResource(resId);
		iconView.setScaleType(ScaleType.FIT_XY);

		return iconView;
	}

	/**
	 * Removes the previous icons first, so each call replaces the row. Icons are added in a fixed
	 * order: diamond tier, then the boolean flags, then the remote icon.
	 */
	public final void setUserIdentity(long flag) {
		removeAllViews();
		
		int redDiamond = (int) IdentityUtils.getRedDiamondLevel(flag);
		int identityIconId = 0;
		// Groups levels into tiers: 1–3, 4–6, 7–9, 10–12, 13–14 and 15 each map to one drawable.
		switch (redDiamond) {
		case 1:
		case 2:
		case 3:
			identityIconId = R.drawable.icon_guizu_nanjue;
			break;
		case 4:
		case 5:
		case 6:
			identityIconId = R.drawable.star_yellow;
			break;
		case 7:
		case 8:
		case 9:
			identityIconId = R.drawable.star_blue;
			break;
		case 10:
		case 11:
		case 12:
			identityIconId = R.drawable.star_diamonds;
			break;
		case 13:
		case 14:
			identityIconId = R.drawable.star_moon;
			break;
		case 15:
			identityIconId = R.drawable.star_sun;
			break;
		default:
			break;
		}
		if (redDiamond > 0) {
			addView(createIconView(identityIconId));
		}

		if (IdentityUtils.isNoble(flag)) {
			addView(createIconView(R.drawable.icon_lovers_man));
		}

		if (IdentityUtils.isYellowVip(flag)) {
			addView(createIconView(R.drawable.icon_lovers_women));
		}

		if (IdentityUtils.isVip(flag)) {
			addView(createIconView(R.drawable.icon_beauty_vest));
		}

		if (IdentityUtils.isPurpleStar(flag)) {
			addView(createIconView(R.drawable.star_purple));
		}

		if (IdentityUtils.isRedStar(flag)) {
			addView(createIconView(R.drawable.star_red));
		}

		if (IdentityUtils.isNotableStar(flag)) {
			addView(createIconView(R.drawable.notable_czh));
		}

		// 第 13 位起的 5 位为图标编号
		int blue = ((int) (flag >> 13)) & 0x1F;
		if (blue > 0) {
			// The number in the image name is 2090 + blue - 1. For example, blue 1 gives 2090 and
			// blue 4 gives 2093.
			final String bmpUrl = String.format(
					"http://images.example/pic/%d_5.bmp", (2090 + (blue - 1)));
			RemoteImageView iconView = new RemoteImageView(context);
			// Sized from the identity_icon_size dimension rather than wrap-content, with a 16 px
			// right margin.
			int d = (int) (getContext().getResources().getDimension(
					R.dimen.identity_icon_size));
			LayoutParams lp = new LayoutParams(d, d);
			lp.setMargins(0, 0, 16, 0);
			lp.gravity = Gravity.CENTER;
			iconView.setLayoutParams(lp);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bmpUrl, iconView);

			addView(iconView);
		}

	}

}
