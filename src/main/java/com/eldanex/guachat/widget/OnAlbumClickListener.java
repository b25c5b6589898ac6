package com.eldanex.guachat.widget;

import com.eldanex.guachat.bean.AlbumInfo;

/** What the album list tells its screen: an album was chosen, or the current album is loaded. */
public interface OnAlbumClickListener {
	void onAlbumClick(AlbumInfo album);

	void onAlbumLoaded(AlbumInfo album);
}
