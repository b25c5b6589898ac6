package com.eldanex.guachat.activity;

/** A saved song's delete button. */
final class PreviewCommentClick extends LocalWorkAction {

	PreviewCommentClick(MusicPreViewActivity owner) {
		super(owner, owner.workItem, 1, DELETE);
	}
}
