/*
 * Builds the detail intent from the tapped comment: the owner id and type are parsed to ints, and
 * the work id is passed as given.
 */
package com.eldanex.guachat.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldanex.guachat.bean.Comment;
import com.eldanex.guachat.util.AppUtils;

/** A tap on a comment opens the thread of the work it was made on. */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	private final CommentActivity owner;

	CommentItemClickListener(CommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the item count, such as an added footer row, are ignored instead of
		// throwing.
		if (position >= owner.adapter.items.size()) {
			return;
		}
		Comment comment = owner.adapter.items.get(position);
		Intent intent = new Intent(owner, CommentDetailActivity.class);
		intent.putExtra("uid", AppUtils.parseInt(comment.getOwnerId()));
		intent.putExtra("workId", comment.getObjId());
		intent.putExtra("typeId", AppUtils.parseInt(comment.getType()));
		owner.startActivity(intent);
	}
}
