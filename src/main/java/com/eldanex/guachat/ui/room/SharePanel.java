package com.eldanex.guachat.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * The room page's share entry: shares the room's name and id through the apps that take text.
 */
public class SharePanel extends TextView implements View.OnClickListener {

	/** Dispatcher observer of the share results; none is registered in this build. */
	public IInterface observer;
	private int roomId;
	private String roomName;

	public SharePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	void setRoom(int roomId, String roomName) {
		this.roomId = roomId;
		this.roomName = roomName;
	}

	@Override
	public void onClick(View v) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.share_room_text, roomName, roomId));
		getContext().startActivity(Intent.createChooser(send, getText()));
	}
}
