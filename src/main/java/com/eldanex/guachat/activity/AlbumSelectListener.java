package com.eldanex.guachat.activity;

import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.widget.OnAlbumClickListener;

/**
 * The optimize screen's album list (which: 0, its only one): the album chosen, or the current one once loaded,
 * becomes the work's album and is shown; the waiting dialog closes.
 */
final class AlbumSelectListener implements OnAlbumClickListener {
	private final OptimizeWorkActivity owner;

	AlbumSelectListener(OptimizeWorkActivity owner, byte which) {
		this.owner = owner;
	}

	@Override
	public void onAlbumClick(AlbumInfo album) {
		onAlbumLoaded(album);
	}

	@Override
	public void onAlbumLoaded(AlbumInfo album) {
		owner.optimizeParam.album = album;
		owner.albumSelectText.setText(album.getName());
		owner.photoCountText.setText(album.getPhotoCount() + "张");
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
	}
}
