/*
 * Turns the "status" object of a user info JSON reply into a row of tappable badge icons, each of
 * which shows a tip bubble when tapped. parseStatus resets the icon lists, builds a StarLevels
 * from the object and hands it to collectIcons. collectIcons sorts drawable ids into earned and
 * greyed lists, makes the view visible and posts an IconRefresher, which rebuilds the child views
 * on the UI thread. A tap opens a PopupWindow and schedules this object, as a Runnable, to close
 * it after five seconds. The owner should call release() to close the bubble and cancel that
 * pending close.
 */
package com.eldanex.guachat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.StarLevels;

public class RechargeIdentityView extends LinearLayout implements
		View.OnClickListener, Runnable {

	LayoutInflater inflater;
	/**
	 * Drawable ids of badges the user holds; addIcons draws these first.
	 */
	List<Integer> identityIcons = new ArrayList<Integer>();
	/**
	 * Drawable ids of greyed badges, added when a level is 0; addIcons draws these after the
	 * earned ones.
	 */
	List<Integer> extraIcons = new ArrayList<Integer>();

	List<Integer> firstRowIcons = new ArrayList<Integer>();
	List<Integer> secondRowIcons = new ArrayList<Integer>();

	private PopupWindow popupWindow;
	/**
	 * Created on the first tap, so it belongs to the thread that handled that tap. It is used only
	 * to delay the popup's close.
	 */
	private Handler handler;

	Context context;

	@SuppressLint("NewApi")
	public RechargeIdentityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public RechargeIdentityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public RechargeIdentityView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		setVisibility(View.GONE);
		inflater = LayoutInflater.from(getContext());
	}

	/**
	 * Adds one square ImageView of side w pixels for each id, earned ones first and greyed ones
	 * after. Each view's tag is its drawable id, which onClick switches on to pick the tip text.
	 * All views share one LayoutParams object.
	 */
	final void addIcons(LinearLayout parent, int w) {
		LayoutParams lp = new LayoutParams(w, w);
		for (int i = 0; i < identityIcons.size(); i++) {
			if (i < identityIcons.size() - 1) {
				lp.setMargins(0, 0, 10, 0);
			}

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(identityIcons.get(i));
			imageView.setTag(identityIcons.get(i));
			imageView.setOnClickListener(this);
			parent.addView(imageView);
		}

		for (int i = 0; i < extraIcons.size(); i++) {
			if (i < extraIcons.size() - 1) {
				lp.setMargins(0, 0, 10, 0);
			}
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(extraIcons.get(i));
			imageView.setTag(extraIcons.get(i));
			imageView.setOnClickListener(this);
			parent.addView(imageView);
		}
	}

	/**
	 * Each switch below adds at most one id, to one list or the other. A value of 0 adds a greyed
	 * icon, and a value outside the handled cases adds nothing. Example: redDiamondLevel 3,
	 * yellowVip 1, all other levels 0 gives earned [star_pink_3, yellow_vip] and five greyed
	 * icons.
	 */
	private void collectIcons(StarLevels identity) {

		switch (identity.redDiamondLevel) {
		case 1:
			identityIcons.add(R.drawable.star_pink);
			break;
		case 2:
			identityIcons.add(R.drawable.star_pink_2);
			break;
		case 3:
			identityIcons.add(R.drawable.star_pink_3);
			break;
		case 4:
			identityIcons.add(R.drawable.star_pink_4);
			break;
		case 5:
			identityIcons.add(R.drawable.star_pink_5);
			break;
		case 6:
			identityIcons.add(R.drawable.star_pink_6);
			break;
		case 7:
			identityIcons.add(R.drawable.star_pink_7);
			break;
		case 8:
			identityIcons.add(R.drawable.star_pink_8);
			break;
		case 9:
			identityIcons.add(R.drawable.star_pink_9);
			break;
		case 0:
			extraIcons.add(R.drawable.disabled_star_pink);
			break;
		default:
			break;
		}

		switch (identity.nobleLevel) {
		case 5:
			identityIcons.add(R.drawable.userstar_5);
			break;
		case 3:
			identityIcons.add(R.drawable.userstar_3);
			break;
		case 4:
			identityIcons.add(R.drawable.userstar_4);
			break;
		case 1:
			identityIcons.add(R.drawable.userstar_1);
			break;
		case 2:
			identityIcons.add(R.drawable.userstar_2);
			break;
		case 6:
			identityIcons.add(R.drawable.userstar_6);
			break;
		case 0:
			extraIcons.add(R.drawable.disabled_userstar_3);
			break;
		default:
			break;
		}

		switch (identity.yellowVip) {
		case 0:
			extraIcons.add(R.drawable.disabled_yellow_vip);
			break;
		case 1:
			identityIcons.add(R.drawable.yellow_vip);
			break;
		default:
			break;
		}

		switch (identity.purpleStar) {
		case 0:
			extraIcons.add(R.drawable.disabled_star_purple);
			break;
		case 1:
			identityIcons.add(R.drawable.star_purple);
			break;
		default:
			break;
		}

		switch (identity.redStar) {
		case 0:
			extraIcons.add(R.drawable.disabled_star_red);
			break;
		case 1:
			identityIcons.add(R.drawable.star_red);
			break;
		default:
			break;
		}

		switch (identity.notableStar) {
		case 0:
			extraIcons.add(R.drawable.disabled_notable_czh);
			break;
		case 1:
			identityIcons.add(R.drawable.notable_czh);
			break;
		default:
			break;
		}

		switch (identity.ggProxy) {
		case 0:
			extraIcons.add(R.drawable.disabled_ggproxy);
			break;
		case 1:
			identityIcons.add(R.drawable.ggproxy);
			break;
		default:
			break;
		}

		// With seven level checks, identityIcons can hold at most seven ids. This branch is
		// therefore reached only when all seven are earned: six go to the first row and the
		// seventh to the second. Inserting at index 0 while counting down keeps the original
		// order.
		if (identityIcons.size() > 6) {
			for (int i = 0; i <= 5; i++) {
				firstRowIcons.add(identityIcons.get(i));
			}

			for (int i = identityIcons.size() - 1; i >= 6; i--) {
				secondRowIcons.add(0, identityIcons.get(i));
			}

			for (int i = 0; i < extraIcons.size(); i++) {
				secondRowIcons.add(extraIcons.get(i));
			}

		} else if (identityIcons.size() < 6) {

			// Pads the first row to six with greyed icons and sends the rest to the second row.
			// For example, 4 earned take 2 greyed here. If extraIcons holds fewer than 6
			// - identityIcons.size() entries, the first row takes all of them.
			for (int i = 0; i < identityIcons.size(); i++) {
				firstRowIcons.add(identityIcons.get(i));
			}

			for (int i = 0; i < 6 - identityIcons.size() && i < extraIcons.size(); i++) {
				firstRowIcons.add(extraIcons.get(i));
			}

			// Carries on from where the padding loop stopped. In the earlier example, 2 earned
			// icons take 4 greyed ones, so the fifth greyed icon (index 4) lands in the second
			// row.
			for (int i = 6 - identityIcons.size(); i < extraIcons.size(); i++) {
				secondRowIcons.add(extraIcons.get(i));
			}

		} else if (identityIcons.size() == 6) {
			firstRowIcons.addAll(identityIcons);
			secondRowIcons.addAll(extraIcons);
		}

		setVisibility(View.VISIBLE);

		// Posting defers the rebuild to the UI thread's queue rather than touching child views
		// while the status is being parsed.
		post(new IconRefresher(this));
	}

	/**
	 * Rebuilds all children as a single horizontal row holding both icon lists.
	 */
	private void layoutIcons() {
		removeAllViews();

		// 图标边长 20dp
		int iconSide = (int) (20.0f * getContext().getResources()
				.getDisplayMetrics().density + 0.5f);

		// 所有图标放在同一行
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 6, 0, 0);
		rowLayout.setLayoutParams(lp);
		addIcons(rowLayout, iconSide);
		addView(rowLayout);
	}

	/**
	 * Lets collectIcons queue a call to layoutIcons through post().
	 */
	class IconRefresher implements Runnable {

		RechargeIdentityView parent;

		IconRefresher(RechargeIdentityView view) {
			this.parent = view;
		}

		@Override
		public void run() {
			parent.layoutIcons();
		}
	}

	/**
	 * Clears the field only when a bubble is showing, so a hidden popup object stays referenced
	 * until the next call.
	 */
	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Clears all four lists first, so repeated calls replace the icons instead of adding to them.
	 * If the JSON fails to parse or has no "status" key, nothing is collected and the view keeps
	 * its current visibility and children, which is GONE and empty the first time.
	 */
	public final void parseStatus(String text) {
		identityIcons.clear();
		extraIcons.clear();
		firstRowIcons.clear();
		secondRowIcons.clear();
		try {
			final JSONObject json = new JSONObject(text);
			JSONObject statusObj = json.has("status") ? json
					.getJSONObject("status") : null;
			if (statusObj != null) {
				final StarLevels si = new StarLevels(statusObj);
				collectIcons(si);
			}
		} catch (JSONException ex) {
			// 解析失败就什么都不干
		}
	}

	/** Shows the badges of a user info answer. */
	public final void setUserInfo(String userInfo) {
		parseStatus(userInfo);
	}

	/** Closes the tip bubble and drops its pending close. */
	public final void release() {
		dismissPopup();
		if (handler != null) {
			handler.removeCallbacks(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Stays empty for an unknown tag, in which case the bubble still opens with no text.
		String s = "";

		switch ((Integer) v.getTag()) {
		case R.drawable.disabled_star_pink:
		case R.drawable.star_pink:
		case R.drawable.star_pink_2:
		case R.drawable.star_pink_3:
		case R.drawable.star_pink_4:
		case R.drawable.star_pink_5:
		case R.drawable.star_pink_6:
		case R.drawable.star_pink_7:
		case R.drawable.star_pink_8:
		case R.drawable.star_pink_9:
			s = getContext().getString(R.string.pinkstar_identity_tip);
			break;
		case R.drawable.userstar_5:
			s = getContext().getString(R.string.noble_level_tip_6);
			break;
		case R.drawable.userstar_4:
			s = getContext().getString(R.string.noble_level_tip_5);
			break;
		case R.drawable.userstar_3:
			s = getContext().getString(R.string.noble_level_tip_4);
			break;
		case R.drawable.disabled_userstar_3:
			s = getContext().getString(R.string.noble_level_tip_none);
			break;
		case R.drawable.userstar_2:
			s = getContext().getString(R.string.noble_level_tip_3);
			break;
		case R.drawable.userstar_1:
			s = getContext().getString(R.string.noble_level_tip_2);
			break;
		case R.drawable.userstar_6:
			s = getContext().getString(R.string.noble_level_tip_1);
			break;
		case R.drawable.disabled_yellow_vip:
		case R.drawable.yellow_vip:
			s = getContext().getString(R.string.yearvip_identity_tip);
			break;
		case R.drawable.disabled_star_purple:
		case R.drawable.star_purple:
			s = getContext().getString(R.string.purplestar_identity_tip);
			break;
		case R.drawable.disabled_star_red:
		case R.drawable.star_red:
			s = getContext().getString(R.string.redstar_identity_tip);
			break;
		case R.drawable.disabled_notable_czh:
		case R.drawable.notable_czh:
			s = getContext().getString(R.string.notablestar_identity_tip);
			break;
		case R.drawable.disabled_ggproxy:
		case R.drawable.ggproxy:
			s = getContext().getString(R.string.ggproxy_identity_tip);
			break;
		default:
			break;
		}

		// Closes any bubble from an earlier tap, so at most one bubble is shown at a time.
		dismissPopup();

		TextView tipView = new TextView(getContext());
		tipView.setTextColor(getResources().getColor(R.color.gcyellow));
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tipView.setBackgroundResource(R.drawable.troubleshooting_bubble);
		tipView.setText(s);

		popupWindow = new PopupWindow(tipView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// An empty background drawable is set so that touches outside the non-focusable popup can
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		// Shifts the bubble left by half the icon and up by three icon heights from its drop-down
		// spot. For a 40 px icon, that is 20 px left and 120 px up.
		int offsetX = -(v.getMeasuredWidth() / 2);
		int offsetY = -v.getMeasuredHeight() * 3;
		popupWindow.showAsDropDown(v, offsetX, offsetY);

		if (handler == null) {
			handler = new Handler();
		}

		// Removing the earlier callback restarts the five-second timer, so only the latest tap's
		// close remains pending.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 5000);
	}

	@Override
	public void run() {
		dismissPopup();
	}
}
