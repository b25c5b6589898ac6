package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.widget.OnAlbumClickListener;

/** The upload screen's album list: the album chosen (or the current one, once loaded) is where the picture goes. */
final class AlbumClickListener implements OnAlbumClickListener {
	private final UploadImageActivity owner;

	AlbumClickListener(UploadImageActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onAlbumClick(AlbumInfo album) {
		onAlbumLoaded(album);
	}

	@Override
	public void onAlbumLoaded(AlbumInfo album) {
		owner.albumInfo = album;
		owner.albumNameView.setText(album.getName());
	}
}
