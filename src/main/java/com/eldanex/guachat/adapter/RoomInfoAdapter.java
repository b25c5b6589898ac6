/*
 * Lists rooms with a face image, name and id. The list it receives is kept in items and also
 * handed to setList, and getView reads from items rather than from the base class's list.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.model.RoomInfo;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class RoomInfoAdapter extends BaseListAdapter<RoomInfo> {
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	LayoutInflater inflater;
	List<RoomInfo> items;

	public RoomInfoAdapter(List<RoomInfo> list, Context context,
			com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		super(context);
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		// The cast needs the argument to be an ArrayList at runtime; any other List implementation
		// throws ClassCastException here.
		setList((ArrayList) list);
	}

	public final View getView(int position, View view, ViewGroup parent) {
		RoomInfo roomInfo = (RoomInfo) this.items.get(position);
		RoomInfoViewHolder holder;
		if (view == null) {
			view = this.inflater.inflate(R.layout.item_room_user, null);
			holder = new RoomInfoViewHolder();
			holder.avatar = (RemoteImageView) view
					.findViewById(R.id.iv_userface);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.idView = (TextView) view.findViewById(R.id.tv_id);
			view.setTag(holder);
		} else {
			holder = (RoomInfoViewHolder) view.getTag();
		}
		// Face images use the application-wide GuaGuaApplication.defaultOptions, not options given
		// to this adapter.
		this.imageLoader.displayImage(roomInfo.roomFace,
				holder.avatar, GuaGuaApplication.defaultOptions);
		holder.nameView.setText(roomInfo.roomName);
		// The id gets a fixed prefix, e.g. room 1234 shows "ID :  1234".
		holder.idView.setText("ID :  " + roomInfo.roomId);
		return view;
	}

	/**
	 * A null observer is dropped here and never reaches the base class; Android's
	 * DataSetObservable rejects null with IllegalArgumentException.
	 */
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}
}
