package com.eldanex.guachat.activity;

/** A saved song's share button. */
final class PreviewEditClick extends LocalWorkAction {

	PreviewEditClick(MusicPreViewActivity owner) {
		super(owner, owner.workItem, 1, SHARE);
	}
}
