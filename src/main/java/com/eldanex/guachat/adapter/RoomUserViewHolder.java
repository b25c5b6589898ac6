/*
 * Per-row cache kept as the row's tag. It holds the views RoomUserAdapter binds, the row's own
 * click and touch listeners, and position, which is rewritten on each bind and read by the click
 * listener and ScrollToItemRunnable.
 */
package com.eldanex.guachat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.RoomUserIdentityView;
import com.eldanex.guachat.widget.GButton;

final class RoomUserViewHolder {

	int position;
	ImageView levelIcon;

	RemoteImageView avatar;

	ImageView rankIcon;
	ImageView arrowIcon;
	TextView nameText;
	TextView idText;
	LinearLayout detailsLayout;
	RelativeLayout actionPanel;
	GButton profileButton;
	GButton manageButton;
	GButton kickOutButton;
	GButton forbidTextButton;
	RoomUserClickListener clickListener;
	TouchConsumer touchListener;
	RoomUserIdentityView identityView;

	final RoomUserAdapter adapter;

	RoomUserViewHolder(RoomUserAdapter adapter) {
		this.adapter = adapter;
	}

}
