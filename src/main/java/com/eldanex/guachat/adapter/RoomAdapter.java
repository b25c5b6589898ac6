/*
 * Lists chat rooms, each row showing the room picture, the name, an "ID :" line and a live marker,
 * with rows recycled through a view holder. The list given to the constructor is kept locally,
 * where getView reads it, and is also passed to the base class through setList.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.model.GuaguaUser;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class RoomAdapter extends BaseListAdapter<GuaguaUser> {
	private List<GuaguaUser> rooms;

	LayoutInflater inflater;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public RoomAdapter(List<GuaguaUser> rooms, Context context, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		super(context);
		this.rooms = rooms;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;

		// The cast needs the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		setList((ArrayList<GuaguaUser>) rooms);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GuaguaUser room = rooms.get(position);

		ItemViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chat_room, null);
			holder = new ItemViewHolder();
			holder.image = (RemoteImageView) convertView.findViewById(R.id.home_img);
			holder.icon = (ImageView) convertView.findViewById(R.id.home_item_star);
			holder.titleText = (TextView) convertView.findViewById(R.id.home_item_title);
			holder.detailText = (TextView) convertView.findViewById(R.id.home_item_detail);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// set image
		String imgFace = room.face;
		String imgurlHd = room.imgurlHd;

		RemoteImageView roomImage = holder.image;
		// With no HD URL, the face URL loads directly. Otherwise the HD URL loads with a callback
		// that receives the face URL and the image view.
		if (TextUtils.isEmpty(imgurlHd)) {
			imageLoader.displayImage(imgFace, roomImage, GuaGuaApplication.defaultOptions);
		} else {
			imageLoader.displayImage(imgurlHd, roomImage, GuaGuaApplication.defaultOptions, new ImageLoadCallback(this, imgFace,
					roomImage));
		}
		
		holder.titleText.setText(room.guaguaName);
		holder.detailText.setText("ID :  " + room.guaguaId);

		String liveId = room.roomId;
		ImageView liveStartIcon = holder.icon;
		// The marker shows for any room id other than "0", empty or null; e.g. "0" and null both
		// hide it.
		if (!"0".equals(liveId) && !TextUtils.isEmpty(liveId)) {
			liveStartIcon.setVisibility(View.VISIBLE);
		} else {
			liveStartIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped, because the framework's observable rejects null with
		// IllegalArgumentException.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
