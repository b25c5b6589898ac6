/*
 * Makes one PhotoBrowImageView per page from the PhotoInfo at that position, sized to fill a
 * Gallery.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.widget.PhotoBrowImageView;
import com.eldanex.modules.widget.BaseListAdapter;

/** The photo viewer's pages: each photo full screen, zoomed to fit by its own size. */
public class PhotoAdapter extends BaseListAdapter<PhotoInfo> {

	public PhotoAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoInfo photo = items.get(position);
		// convertView is never reused: each call builds a fresh view, so nothing from another
		// photo carries over.
		PhotoBrowImageView view = new PhotoBrowImageView(context);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		// A missing original size is passed as 0, because unboxing a null Integer would throw
		// NullPointerException.
		view.setImageSize(photo.getOriginalWidth() == null ? 0 : photo.getOriginalWidth(),
				photo.getOriginalHeight() == null ? 0 : photo.getOriginalHeight());
		view.setImageUrl(photo.getImageUrl());
		return view;
	}
}
