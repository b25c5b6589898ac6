package com.eldanex.guachat.activity.personal;

/** A place taken in one of the photo wall's columns (kept by column and index). */
final class ColumnHolder {
	private final AlbumPhotoListActivity owner;

	ColumnHolder(AlbumPhotoListActivity owner) {
		this.owner = owner;
	}
}
