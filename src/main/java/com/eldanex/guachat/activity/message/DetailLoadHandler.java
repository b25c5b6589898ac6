package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.bean.CommentItem;

/** What the comment thread's rows hand to their screen: a comment the user means to answer. */
public interface DetailLoadHandler {
	void onReply(CommentItem comment);
}
