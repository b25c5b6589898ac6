package com.eldanex.guachat.activity;

/** A saved song that the site does not have: uploads it again. */
final class PreviewFollowClick extends LocalWorkAction {

	PreviewFollowClick(MusicPreViewActivity owner) {
		super(owner, owner.workItem, 1, UPLOAD);
	}
}
