package com.eldanex.guachat.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.guachat.R;
import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.player.RtpVideoSurfaceView;

/**
 * One mic's tile in the three-video mode (view id videoViewItem): the mic's video from the room's
 * player, with the name of the user on it; a tap goes back to the normal mode showing that mic.
 */
public class VideoItemView extends FrameLayout {

	private final int position;

	public VideoItemView(Context context, int position) {
		super(context);
		this.position = position;
		setId(R.id.videoViewItem);
		setBackgroundResource(R.color.room_video_background);
		RtpVideoSurfaceView video = new RtpVideoSurfaceView(context, null);
		video.setStreamingPlayer(position, VoicePlayerManager.getInstance().getPlayer());
		addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView name = new TextView(context);
		name.setTextColor(getResources().getColor(R.color.room_video_text));
		MicSeat[] seats = MessageCounter.getInstance().getSeats();
		RoomUser user = position < seats.length ? MessageCounter.getInstance().getUser(seats[position].userId) : null;
		name.setText(user != null ? user.name : context.getString(R.string.seat_free, position + 1));
		addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public int getPosition() {
		return position;
	}
}
