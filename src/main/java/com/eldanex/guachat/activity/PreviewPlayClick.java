package com.eldanex.guachat.activity;

/** A saved song's comments button: the comments of its upload. */
final class PreviewPlayClick extends LocalWorkAction {

	PreviewPlayClick(MusicPreViewActivity owner) {
		super(owner, owner.workItem, 1, COMMENTS);
	}
}
