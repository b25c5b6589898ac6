package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guachat.model.LiveInfo;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.util.TimeFormatter;
import com.eldanex.modules.widget.BaseListAdapter;

/**
 * Notice list rows with icon, title, time, preview text and a count badge.
 */
public final class NoticeAdapter extends BaseListAdapter<LiveInfo> {
	LayoutInflater inflater;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public NoticeAdapter(Activity activity, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		super(activity);
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		NoticeViewHolder holder;
		if (view == null) {
			view = this.inflater.inflate(2130903180, null);
			holder = new NoticeViewHolder();
			holder.avatar = (RemoteImageView) view
					.findViewById(2131165804);
			holder.titleView = (TextView) view.findViewById(2131165807);
			holder.contentView = (TextView) view.findViewById(2131165810);
			holder.timeView = (TextView) view.findViewById(2131165809);
			holder.countButton = (Button) view.findViewById(2131165808);
			holder.topDivider = view.findViewById(2131165812);
			holder.newBadge = view.findViewById(2131165802);
			view.setTag(holder);
		} else {
			holder = (NoticeViewHolder) view.getTag();
		}

		LiveInfo info = (LiveInfo) list.get(position);
		// The icon URL is read from info.tag.
		this.imageLoader.displayImage(info.tag, holder.avatar);
		holder.titleView.setText(info.title);
		// A zero duration hides the time view.
		if (info.duration == 0L) {
			holder.timeView.setVisibility(8);
		} else {
			holder.timeView.setVisibility(0);
			holder.timeView.setText(TimeFormatter.format(info.duration));
		}

		// Only ids 1 and 2 set the preview text, each with its own placeholder when cover is
		// empty. Other ids leave whatever text the row already had.
		if (info.id == 1L) {
			if (TextUtils.isEmpty(info.cover)) {
				holder.contentView.setText("暂无直播通知");
			} else {
				holder.contentView.setText(info.cover);
			}
		} else if (info.id == 2L) {
			if (TextUtils.isEmpty(info.cover)) {
				holder.contentView.setText("暂无系统通知");
			} else {
				holder.contentView.setText(info.cover);
			}
		}

		holder.countButton.setVisibility(0);
		// The badge shows 1 to 50 as is, 51 to 99 as "50", and 100 or more as "...". Zero or less
		// hides it. For example, 73 shows "50".
		if (info.level >= 100) {
			holder.countButton.setText("...");
		} else if (info.level > 50) {
			holder.countButton.setText("50");
		} else if (info.level > 0) {
			holder.countButton.setText(String.valueOf(info.level));
		} else {
			holder.countButton.setVisibility(8);
		}

		// Only position 0 shows newBadge, and it also hides topDivider there.
		if (position != 0) {
			holder.topDivider.setVisibility(0);
			holder.newBadge.setVisibility(8);
		} else {
			holder.topDivider.setVisibility(8);
			holder.newBadge.setVisibility(0);
		}

		return view;
	}
}
