/*
 * Binds each `AlbumInfo` to the `list_item_local` layout, reusing `convertView` when the list
 * supplies one.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.modules.widget.BaseListAdapter;

/** The rows of a user's albums: name and number of photos. */
public class AlbumAdapter extends BaseListAdapter<AlbumInfo> {

	public AlbumAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_local, parent, false);
		}
		AlbumInfo album = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(album.getName());
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(album.getAlbumId() == -1 ? ""
				: context.getString(R.string.album_photo_count, album.getPhotoCount()));
		return convertView;
	}
}
