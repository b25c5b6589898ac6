/*
 * Rows come from `MessageRowViews.bind`, which returns a row whose tag is a `MessageRowViews`
 * holder. `getView` reads the holder back from that tag and fills its head, name, text, time and
 * extra views from the `Comment` at the position.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guachat.bean.Comment;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The rows of the comments tab: who commented, what, on which work, when. */
public class CommentAdapter extends BaseListAdapter<Comment> {

	public CommentAdapter(Activity activity, ListView listView, ArrayList<Comment> list) {
		super(activity);
		setList(list);
		setListView(listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = MessageRowViews.bind(context, convertView, parent);
		MessageRowViews views = (MessageRowViews) row.getTag();
		Comment comment = items.get(position);
		views.head.setImageUrl(comment.getUserIcon());
		views.name.setText(comment.getNickname());
		views.text.setText(comment.getText());
		// The comment date is passed to `AppUtils.formatTime` before display.
		views.time.setText(AppUtils.formatTime(comment.getCommentDate()));
		// The extra view shows the work name between 《 and 》 marks, for example 《Song》.
		views.extra.setText("《" + comment.getWorkName() + "》");
		return row;
	}
}
