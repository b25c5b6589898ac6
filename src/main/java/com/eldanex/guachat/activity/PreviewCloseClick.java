package com.eldanex.guachat.activity;

/** A saved song that the site does not have: closes its player. */
final class PreviewCloseClick extends LocalWorkAction {

	PreviewCloseClick(MusicPreViewActivity owner) {
		super(owner, owner.workItem, 1, CLOSE);
	}
}
