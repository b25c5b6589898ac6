/*
 * Shows a one-to-one conversation, deciding for each letter whether it came from the friend by
 * comparing its fromId with friendId. The friend's head comes from the URL given at construction,
 * and the user's own head comes from UserManager each time a row is bound. getView shows items in
 * whatever order they currently hold, so the time order depends on sortItems having been called.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A conversation, oldest letter first: the friend's letters on the left with the friend's head,
 * the user's own on the right with theirs.
 */
public class PrivateMessageAdapter extends BaseListAdapter<PrivateMessage> {

	/**
	 * Both are kept for the lifetime of the adapter; friendId decides the side of every row.
	 */
	final String friendIcon;
	final String friendId;

	public PrivateMessageAdapter(Activity activity, ListView listView, ArrayList<PrivateMessage> list,
			String friendName, String friendIcon, String friendId) {
		super(activity);
		this.friendIcon = friendIcon;
		this.friendId = friendId;
		setList(list);
		setListView(listView);
	}

	/** Puts the letters in time order. */
	public void sortItems() {
		// Sorts items in place, ascending by parsed creation time; Collections.sort is stable, so
		// letters with equal times keep their relative order.
		Collections.sort(items, new Comparator<PrivateMessage>() {
			@Override
			public int compare(PrivateMessage a, PrivateMessage b) {
				long ta = AppUtils.parseTime(a.getCreateTime());
				long tb = AppUtils.parseTime(b.getCreateTime());
				// Compared explicitly instead of returning the difference, since casting a long
				// difference to int could overflow and flip the sign.
				return ta < tb ? -1 : ta > tb ? 1 : 0;
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_privatemessage_item, parent, false);
		}
		PrivateMessage message = items.get(position);
		// A null friendId makes every letter count as the user's own, shown on the right.
		boolean fromFriend = friendId != null && friendId.equals(message.fromId);
		RemoteImageView friendHead = (RemoteImageView) convertView.findViewById(R.id.message_friend_head);
		RemoteImageView myHead = (RemoteImageView) convertView.findViewById(R.id.message_my_head);
		// Exactly one of the two heads shows per row, and both visibilities are set each time
		// because rows are recycled.
		friendHead.setVisibility(fromFriend ? View.VISIBLE : View.GONE);
		myHead.setVisibility(fromFriend ? View.GONE : View.VISIBLE);
		friendHead.setDefaultImage(R.drawable.default_head);
		myHead.setDefaultImage(R.drawable.default_head);
		if (fromFriend) {
			friendHead.setImageUrl(friendIcon);
		} else {
			// With no user info or no detail, the URL passed is null.
			UserInfo me = UserManager.getInstance().getUserInfo();
			myHead.setImageUrl(me == null || me.detail == null ? null : me.detail.headUrl);
		}
		((LinearLayout) convertView).setGravity(fromFriend ? Gravity.LEFT : Gravity.RIGHT);
		((TextView) convertView.findViewById(R.id.message_text)).setText(message.text);
		((TextView) convertView.findViewById(R.id.message_time)).setText(message.getCreateTime());
		return convertView;
	}
}
