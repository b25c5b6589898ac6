package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.widget.OnAlbumClickListener;

/** The album chosen on the album picker goes back to the screen that asked, as the "album" extra. */
final class AlbumSelectListener implements OnAlbumClickListener {
	private final AlbumListselectedActivity owner;

	AlbumSelectListener(AlbumListselectedActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAlbumClick(AlbumInfo album) {
		owner.setResult(Activity.RESULT_OK, new Intent().putExtra("album", album));
		owner.finish();
	}

	@Override
	public void onAlbumLoaded(AlbumInfo album) {
		// The picker marks no current album; the user chooses one.
	}
}
