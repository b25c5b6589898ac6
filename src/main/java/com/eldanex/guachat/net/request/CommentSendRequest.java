package com.eldanex.guachat.net.request;

/**
 * A comment on a photo (or another commented thing), sent from the photo viewer: the thing's id,
 * its owner's uid, its type (2 a photo) and the text. Answers as CommentDetailRequest.addComment
 * (ADD_COMMENT, data the stored CommentItem).
 */
public class CommentSendRequest extends CommentDetailRequest {

	public CommentSendRequest(String tag) {
		super(tag);
	}

	public void send(String id, int ownerUid, int type, String text) {
		addComment(id, ownerUid, type, text);
	}
}
