/*
 * One listener serves every request of the comment detail screen and branches on the request type.
 * The detail answer fills the title and time, then starts the thread that loads the owner, so the
 * owner request always follows the detail. List pages and sent comments feed the same adapter, and
 * lastCount tracks the thread's total.
 */
package com.eldanex.guachat.activity.message;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.CommentDetailRequest;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * CommentDetailActivity's answers, by call: the work's detail (then its owner is asked for), its
 * counts, the owner, a page of the thread, and a sent comment or reply, which joins the top of the
 * thread. A work that can't be had is taken as deleted.
 */
final class CommentDetailHttpListener extends HttpListener {
	private final CommentDetailActivity owner;

	CommentDetailHttpListener(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpRequest request = (HttpRequest) source;
		HttpResponse response = request.response;
		switch (request.type) {
		case WorkDetailRequest.LOAD_DETAIL:
			// These map values are cast to String; the counts below go through String.valueOf so
			// numbers show as text.
			owner.workNameView.setText((String) response.map.get("name"));
			owner.createTimeView.setText((String) response.map.get("create_time"));
			owner.startDetailThread();
			break;
		case WorkDetailRequest.LOAD_BY_KEY:
			owner.commentCountView.setText(String.valueOf(response.map.get("comments")));
			owner.shoutCountView.setText(String.valueOf(response.map.get("cheers")));
			owner.praiseCountView.setText(String.valueOf(response.map.get("likes")));
			owner.loveCountView.setText(String.valueOf(response.map.get("hearts")));
			break;
		case CommentDetailRequest.USER_INFO:
			UserInfo user = (UserInfo) response.data;
			owner.ownerName.setText(user.nickName);
			owner.ownerIcon.setDefaultImage(R.drawable.default_head);
			owner.ownerIcon.setImageUrl(user.detail.headUrl);
			break;
		case CommentDetailRequest.COMMIT:
			// A commit answer changes nothing on screen.
			break;
		case CommentDetailRequest.ADD_COMMENT:
		case CommentDetailRequest.REPLY_COMMENT:
			// The item the user typed is kept and only given the server's id, then put first; the
			// count view goes up by one from its current text.
			CommentItem sent = request.type == CommentDetailRequest.ADD_COMMENT ? owner.newComment : owner.newReply;
			sent.setCommentId(((CommentItem) response.data).getCommentId());
			owner.commentAdapter.items.add(0, sent);
			owner.commentAdapter.notifyDataSetChanged();
			owner.lastCount++;
			owner.commentCountView.setText(String.valueOf(AppUtils.parseInt(owner.commentCountView.getText().toString()) + 1));
			AppUtils.hideProgress();
			break;
		default:
			// Type 10001 replaces the list, while any other page type is appended. pageOffset
			// becomes the number of items now held, for example 20 after two pages of 10.
			if (request.type == 10001) {
				owner.commentAdapter.items.clear();
			}
			owner.commentAdapter.items.addAll(response.list);
			owner.commentAdapter.notifyDataSetChanged();
			owner.lastCount = response.total;
			owner.pageOffset = owner.commentAdapter.items.size();
			owner.onLoadFinished();
			break;
		}
	}

	private void fail(Object source, String message) {
		int type = ((HttpRequest) source).type;
		owner.showMessage(message);
		// Types 10001 and 10002 end the list's loading state; any other call hides the progress
		// shown while sending.
		if (type == 10001 || type == 10002) {
			owner.onLoadFinished();
		} else {
			AppUtils.hideProgress();
		}
	}

	@Override
	public void onServerFault(Object source) {
		HttpRequest request = (HttpRequest) source;
		// A failed detail load is treated as a deleted work rather than shown as a message.
		if (request.type == WorkDetailRequest.LOAD_DETAIL) {
			owner.showWorkDeleted();
		} else {
			fail(source, request.response.message);
		}
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail(source, "网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail(source, "数据解析失败");
	}
}
