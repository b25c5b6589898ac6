package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.eldanex.guachat.bean.ChannelRow;
import com.eldanex.guachat.widget.WorkGrid1;
import com.eldanex.guachat.widget.WorkGrid2;

/**
 * A home channel's works one, then two, then three a row: the first two rows are the list's
 * headers (WorkGrid1, two WorkGrid2), the rest rows of WorkGrid3.
 */
public class Grid123Adapter extends Grid3Adapter {

	public Grid123Adapter(Activity activity) {
		super(activity);
	}

	/** The first row's view (made when convertView is null) showing its one work. */
	public View bindFirstHeader(ChannelRow[] row, View convertView) {
		WorkGrid1 cell = convertView == null ? new WorkGrid1(context) : (WorkGrid1) convertView;
		bind(row[0], cell, cell.nickName, cell.sexIcon, cell.description, cell.descCount, cell.mvIcon);
		cell.applyDefaultImage();
		cell.loadImage(row[0].imageUrl, listView);
		return cell;
	}

	/** The second row's view (made when convertView is null) showing its works side by side. */
	public View bindSecondHeader(ChannelRow[] row, View convertView) {
		LinearLayout view = (LinearLayout) convertView;
		if (view == null) {
			view = new LinearLayout(context);
			view.addView(new WorkGrid2(context));
			view.addView(new WorkGrid2(context));
		}
		for (int i = 0; i < 2; i++) {
			WorkGrid2 cell = (WorkGrid2) view.getChildAt(i);
			cell.setVisibility(i < row.length ? View.VISIBLE : View.INVISIBLE);
			if (i < row.length) {
				bind(row[i], cell, cell.userNick, cell.sexIcon, cell.description, cell.descriptionCount, cell.mvIcon);
				cell.showDefaultImage();
				cell.loadImage(row[i].imageUrl, listView);
			}
		}
		return view;
	}
}
