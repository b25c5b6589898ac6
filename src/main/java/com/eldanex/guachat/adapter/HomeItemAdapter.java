/*
 * Renders each list item as a pair of rooms, left and right, inside one home item widget. Each
 * side shows the picture, a title with an optional rookie badge, the online text, a divider and
 * rank labels. A null slot hides its half. The catalog, keyword, type, offset and tab
 * configuration are kept for HomeItemClickListener, which each icon gets together with its row
 * position and column.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.guachat.R;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.model.TabItem;
import com.eldanex.guachat.widget.HomeItem;
import com.eldanex.modules.widget.BaseListAdapter;

public final class HomeItemAdapter extends BaseListAdapter<RoomUser[]> {

	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	TabItem catalog;
	String keyword;
	int type;
	int offset;
	TabConfig listener;
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

	public HomeItemAdapter(com.nostra13.universalimageloader.core.ImageLoader imageLoader, Activity context, TabConfig listener, 
			TabItem catalog, String keyword, int type, int offset) {
		super(context);
		this.imageLoader = imageLoader;
		this.listener = listener;
		this.catalog = catalog;
		this.keyword = keyword;
		this.type = type;
		this.offset = offset;
	}

	/**
	 * Shows the nickname, or the room name when the nickname is empty. The badge appears only when
	 * a nickname was shown and the entry is a rookie, so the room-name fallback always hides it.
	 */
	private static void bindTitle(TextView titleView, View badge, RoomUser entry) {
		int badgeVisibility = View.VISIBLE;
		String naShow = entry.nickname;
		if (TextUtils.isEmpty(naShow)) {
			naShow = entry.roomName;
			badgeVisibility = View.GONE;
		}
		titleView.setText(naShow);
		if (badgeVisibility == View.VISIBLE && entry.isRookie) {
			badgeVisibility = View.VISIBLE;
		} else {
			badgeVisibility = View.GONE;
		}
		badge.setVisibility(badgeVisibility);
	}

	/**
	 * Both labels start hidden, so an unknown type or a malformed value leaves nothing shown from
	 * a previous row.
	 */
	public static void setTextByType(TextView rankView1, TextView rankView2, int rankType, String rankStr) {
		rankView1.setVisibility(View.GONE);
		rankView2.setVisibility(View.GONE);

		switch (rankType) {
		case 3:
			rankView1.setText(rankStr);
			rankView1.setVisibility(View.VISIBLE);
			break;

		// Expects a value like "A+B", which is split on the plus into the two labels. "A+" splits
		// into one part and "A+B+C" into three, so both leave the labels hidden. rankStr must be
		// non-null here.
		case 34:
			String[] strArray = rankStr.split("\\+");
			if (strArray.length == 2) {
				rankView1.setText(strArray[0]);
				rankView2.setText(strArray[1]);
				rankView1.setVisibility(View.VISIBLE);
				rankView2.setVisibility(View.VISIBLE);
			}
			break;

		case 4:
			rankView2.setText(rankStr);
			rankView2.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each item must hold at least two slots, since both index 0 and index 1 are read.
		RoomUser[] entries = items.get(position);

		HomeItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_item, null);

			holder = new HomeItemHolder();
			holder.item = (HomeItem) convertView.findViewById(R.id.home_pager_item);

			convertView.setTag(holder);
		} else {
			holder = (HomeItemHolder) convertView.getTag();
		}

		int column = 0;

		if (entries[column] != null) {
			RoomUser entry = entries[column];
			holder.item.left.root.setVisibility(View.VISIBLE);
			String hdUrl = entry.imgUrlHd;
			// The HD image URL is used when it is non-empty; otherwise the plain image URL is
			// loaded.
			boolean defaultUrl = TextUtils.isEmpty(hdUrl);

			imageLoader.displayImage(defaultUrl ? entry.imgUrl : hdUrl, holder.item.left.icon);

			holder.item.left.icon.setOnClickListener(new HomeItemClickListener(this, entry, position, column));

			bindTitle(holder.item.left.title, holder.item.left.badge, entry);

			holder.item.left.name.setText(entry.online);
			// The divider is hidden when the microphone flag is set and shown otherwise.
			holder.item.left.divider.setVisibility(entry.micOn ? View.GONE : View.VISIBLE);
			setTextByType(holder.item.left.rankView, holder.item.left.rankLabelView, entry.rankType, entry.rankLabel);
		} else {
			// INVISIBLE, unlike GONE, keeps the empty half taking up its space in the row.
			holder.item.left.root.setVisibility(View.INVISIBLE);
		}

		column = 1;
		if (entries[column] != null) {
			RoomUser entry = entries[column];
			holder.item.right.root.setVisibility(View.VISIBLE);

			String hdUrl = entry.imgUrlHd;
			boolean defaultUrl = TextUtils.isEmpty(hdUrl);

			imageLoader.displayImage(defaultUrl ? entry.imgUrl : hdUrl, holder.item.right.icon);

			holder.item.right.icon.setOnClickListener(new HomeItemClickListener(this, entry, position, 1));

			bindTitle(holder.item.right.title, holder.item.right.badge, entry);

			holder.item.right.name.setText(entry.online);
			holder.item.right.divider.setVisibility(entry.micOn ? View.GONE : View.VISIBLE);
			setTextByType( holder.item.right.rankView, holder.item.right.rankLabelView, entry.rankType, entry.rankLabel);
		} else {
			holder.item.right.root.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
