package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.util.AppUtils;

/**
 * A comment tapped in the thread: the box turns into a reply to it, starting "回复@name:" (the
 * prefix that sending cuts off again). A logged-out user is asked to log in first.
 */
final class CommentDetailLoadHandler implements DetailLoadHandler {
	private final CommentDetailActivity owner;

	CommentDetailLoadHandler(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReply(CommentItem comment) {
		if (AppUtils.isLoggedOut()) {
			owner.showLogin();
			return;
		}
		String prefix = "回复@" + comment.getNickname() + ":";
		owner.isReplying = true;
		owner.replyCommentId = comment.getCommentId();
		owner.replyToUserId = comment.getUid();
		owner.replyNickname = comment.getNickname();
		owner.prefixLength = prefix.length();
		owner.sendEditText.setText(prefix);
		owner.sendEditText.setSelection(prefix.length());
		owner.sendEditText.requestFocus();
	}
}
