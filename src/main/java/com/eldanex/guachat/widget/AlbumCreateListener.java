package com.eldanex.guachat.widget;

import android.content.DialogInterface;
import android.widget.EditText;

import com.eldanex.guachat.R;

/** OK of the new-album question: creates the album with the name typed. */
final class AlbumCreateListener implements DialogInterface.OnClickListener {
	private final AlbumListDialog owner;

	AlbumCreateListener(AlbumListDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText name = (EditText) owner.addAlbumView.findViewById(R.id.album_name);
		owner.albumRequest.createAlbum(owner.userId, name.getText().toString().trim());
	}
}
