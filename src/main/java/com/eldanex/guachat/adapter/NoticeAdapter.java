/*
 * Lists notice entries from LiveInfo items: tag is passed as the image address, title is the
 * heading, duration feeds the time view, cover supplies the content text, level drives the count
 * button and id picks the placeholder text. Rows are recycled through a tagged NoticeViewHolder,
 * and the image loader comes from the caller.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.LiveInfo;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.util.TimeFormatter;
import com.eldanex.modules.widget.BaseListAdapter;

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
			view = this.inflater.inflate(R.layout.list_item_notice, null);
			holder = new NoticeViewHolder();
			holder.avatar = (RemoteImageView) view
					.findViewById(R.id.notice_list_image);
			holder.titleView = (TextView) view.findViewById(R.id.notice_list_name);
			holder.contentView = (TextView) view.findViewById(R.id.notice_list_content);
			holder.timeView = (TextView) view.findViewById(R.id.notice_list_time);
			holder.countButton = (Button) view.findViewById(R.id.notice_count);
			holder.topDivider = view.findViewById(R.id.notice_below_line);
			holder.newBadge = view.findViewById(R.id.notice_above_line);
			view.setTag(holder);
		} else {
			holder = (NoticeViewHolder) view.getTag();
		}

		LiveInfo info = (LiveInfo) list.get(position);
		this.imageLoader.displayImage(info.tag, holder.avatar);
		holder.titleView.setText(info.title);
		// A zero duration hides the time view instead of formatting it.
		if (info.duration == 0L) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(TimeFormatter.format(info.duration));
		}

		// Ids 1 and 2 get their own placeholder when cover is empty. For any other id the content
		// view is not set here, so a recycled row keeps its previous text.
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

		holder.countButton.setVisibility(View.VISIBLE);
		// The button caps its number: 100 and above shows "...", 51 to 99 shows "50", 1 to 50
		// shows the number itself, and zero or less hides the button. For example, level 75
		// displays "50".
		if (info.level >= 100) {
			holder.countButton.setText("...");
		} else if (info.level > 50) {
			holder.countButton.setText("50");
		} else if (info.level > 0) {
			holder.countButton.setText(String.valueOf(info.level));
		} else {
			holder.countButton.setVisibility(View.GONE);
		}

		// The first row hides topDivider and shows newBadge, and every other row does the
		// opposite.
		if (position != 0) {
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.newBadge.setVisibility(View.GONE);
		} else {
			holder.topDivider.setVisibility(View.GONE);
			holder.newBadge.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
