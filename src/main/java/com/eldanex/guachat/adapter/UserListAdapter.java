/*
 * Lists room history entries as rows of avatar, nickname, ID line and formatted time, with rows
 * recycled through a view holder. The constructor does not set the image loader, so setImageLoader
 * must be called before the first row is bound, since getView uses the loader on every bind.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.model.RoomHistoryItem;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.TimeFormatter;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.Locale;

public final class UserListAdapter extends BaseListAdapter<RoomHistoryItem> {
	/** 图片加载器 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public UserListAdapter(Activity context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_find_user, null);
			holder = new UserViewHolder(this);
			holder.avatar = (RemoteImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.idView = (TextView) convertView.findViewById(R.id.room_id);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		RoomHistoryItem entry = items.get(position);

		// Avatars load with the application's shared default options.
		imageLoader.displayImage(entry.getAvatarUrl(), holder.avatar, GuaGuaApplication.defaultOptions);

		holder.nameView.setText(entry.getNickname());

		String roomId = entry.getUserId();
		holder.idView.setText(String.format(Locale.getDefault(), "ID:%s", roomId));

		String time = entry.getTime();
		// The raw time string is parsed to a timestamp and then reformatted for display.
		long createTime = NetUtils.parseTimestamp(time);
		time = TimeFormatter.format(createTime);
		holder.timeView.setText(time);

		return convertView;
	}

	/**
	 * 设置用于加载图片的image loader。
	 * 
	 * @param imageLoader
	 *            image loader对象
	 */
	public final void setImageLoader(com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
}
