package com.eldanex.guachat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.guachat.R;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The anchor panel over the video: the avatar and name of the user on the mic shown (the first
 * mic with a user when the shown one is free), and a tip to send the anchor a gift that comes up
 * after a while in the room.
 */
public class AnchorView extends LinearLayout {

	static final long GIFT_TIP_DELAY = 30000;
	private static final Handler tipHandler = new Handler(Looper.getMainLooper());

	RoomActivity activity;
	private MicSeat[] seats = new MicSeat[0];
	private final RemoteImageView avatar;
	private final TextView nameText;
	private final TextView giftTip;
	private boolean tipDone = false;
	private final Runnable showTip = new Runnable() {
		@Override
		public void run() {
			if (getAnchor() != null) {
				giftTip.setVisibility(VISIBLE);
			}
		}
	};

	public AnchorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.anchor_view, this);
		avatar = (RemoteImageView) findViewById(R.id.anchor_avatar);
		nameText = (TextView) findViewById(R.id.anchor_name);
		giftTip = (TextView) findViewById(R.id.anchor_gift_tip);
	}

	public void setActivity(RoomActivity activity) {
		this.activity = activity;
	}

	/** The seat of the mic shown, or the first with a user; null when no mic has one. */
	public MicSeat getAnchor() {
		int shown = activity != null && activity.videoView != null ? activity.videoView.getCurrentIndex() : 0;
		if (shown >= 0 && shown < seats.length && seats[shown].userId > 0) {
			return seats[shown];
		}
		for (MicSeat seat : seats) {
			if (seat.userId > 0) {
				return seat;
			}
		}
		return null;
	}

	public void setSeats(MicSeat[] seats) {
		this.seats = seats != null ? seats : new MicSeat[0];
		MicSeat anchor = getAnchor();
		RoomUser user = anchor == null ? null : anchor.user != null ? anchor.user
				: MessageCounter.getInstance().getUser(anchor.userId);
		if (user == null) {
			nameText.setText(R.string.no_anchor_on_mic);
			avatar.setImageResource(R.drawable.image_loading);
			giftTip.setVisibility(GONE);
			return;
		}
		nameText.setText(user.name);
		if (!TextUtils.isEmpty(user.avatarUrl)) {
			ImageLoader.getInstance().displayImage(user.avatarUrl, avatar);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(avatar);
			avatar.setImageResource(R.drawable.image_loading);
		}
		resume();
	}

	public void hideGiftTip() {
		tipDone = true;
		tipHandler.removeCallbacks(showTip);
		giftTip.setVisibility(GONE);
	}

	/** The room went to the background: the gift tip waits. */
	public static void pause() {
		tipHandler.removeCallbacksAndMessages(null);
	}

	public void resume() {
		if (!tipDone && getAnchor() != null) {
			tipHandler.removeCallbacks(showTip);
			tipHandler.postDelayed(showTip, GIFT_TIP_DELAY);
		}
	}

	public void clearViews() {
		tipHandler.removeCallbacks(showTip);
		seats = new MicSeat[0];
		nameText.setText("");
		giftTip.setVisibility(GONE);
	}
}
