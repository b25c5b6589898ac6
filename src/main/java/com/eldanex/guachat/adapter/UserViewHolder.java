/*
 * Caches the avatar, name, ID and time views of one history row and keeps a reference to its
 * adapter.
 */
package com.eldanex.guachat.adapter;

import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;

final class UserViewHolder {
	final UserListAdapter adapter;

	/** 头像 */
	RemoteImageView avatar;
	/** 昵称 */
	TextView nameView;
	/** id */
	TextView idView;
	TextView timeView;

	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}

}
