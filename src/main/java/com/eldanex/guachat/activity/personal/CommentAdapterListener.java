package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.activity.message.DetailLoadHandler;
import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.util.AppUtils;

/**
 * A photo comment tapped: the box turns into a reply to it, starting "回复@name:" (the prefix that
 * sending cuts off again). A logged-out user is asked to log in first.
 */
final class CommentAdapterListener implements DetailLoadHandler {
	private final PhotoCommentActivity owner;

	CommentAdapterListener(PhotoCommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReply(CommentItem comment) {
		if (AppUtils.isLoggedOut()) {
			owner.showLogin();
			return;
		}
		String prefix = "回复@" + comment.getNickname() + ":";
		owner.replying = true;
		owner.replyId = comment.getCommentId();
		owner.parentId = comment.getUid();
		owner.replyToName = comment.getNickname();
		owner.replyPrefixLength = prefix.length();
		owner.inputEdit.setText(prefix);
		owner.inputEdit.setSelection(prefix.length());
		owner.inputEdit.requestFocus();
	}
}
