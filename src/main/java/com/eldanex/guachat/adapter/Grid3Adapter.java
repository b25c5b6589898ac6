/*
 * Each item is an array of up to three `ChannelRow` works. The first time a row is needed,
 * `getView` builds a `LinearLayout` of three `WorkGrid3` cells, and on each bind it shows one cell
 * per array entry and hides the rest. The static `bind` fills a cell's text and icon views and
 * installs a click listener. That listener copies the `ChannelRow` into a new `WorkInfo` and
 * passes it to `SingWorkAdapter.openWork`. `Grid123Adapter` reuses `bind` for its header cells.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.ChannelRow;
import com.eldanex.guachat.bean.WorkInfo;
import com.eldanex.guachat.widget.WorkGrid3;
import com.eldanex.modules.widget.BaseListAdapter;

/** A home channel's works three a row (WorkGrid3 cells); a tap on a cell plays its work. */
public class Grid3Adapter extends BaseListAdapter<ChannelRow[]> {

	public Grid3Adapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			for (int i = 0; i < 3; i++) {
				row.addView(new WorkGrid3(context));
			}
		}
		ChannelRow[] works = items.get(position);
		for (int i = 0; i < 3; i++) {
			WorkGrid3 cell = (WorkGrid3) row.getChildAt(i);
			// INVISIBLE keeps the slot's width, so a row of one or two works stays aligned.
			// Entries past index 2 are not shown.
			cell.setVisibility(i < works.length ? View.VISIBLE : View.INVISIBLE);
			if (i < works.length) {
				bind(works[i], cell, cell.userNick, cell.sexIcon, cell.description, cell.descriptionCount, cell.mvIcon);
				cell.showDefaultImage();
				cell.loadImage(works[i].imageUrl, R.drawable.top_default_bg, listView);
			}
		}
		return row;
	}

	/** Shows a work's texts and icons in a grid cell's views; a tap on the cell opens its player. */
	static void bind(final ChannelRow work, View cell, TextView nick, ImageView sex, TextView description, TextView count, ImageView mv) {
		nick.setText(work.nickName);
		// Only a sex equal to the literal "女" gets the female icon. Any other value, null
		// included, gets the male icon.
		sex.setImageResource("女".equals(work.sex) ? R.drawable.icon_female : R.drawable.icon_male);
		description.setText(work.title);
		// The count is shown as its decimal string, for example 12 becomes "12".
		count.setText(String.valueOf(work.count));
		mv.setVisibility(work.mv ? View.VISIBLE : View.GONE);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkInfo info = new WorkInfo();
				info.workId = work.workId;
				info.anchorId = work.uid;
				info.name = work.title;
				info.userName = work.nickName;
				// The type is 4 when the work has an MV, and 3 otherwise.
				info.type = work.mv ? 4 : 3;
				info.voiceUrl = work.url;
				// The cell's context is cast to `Activity`, so cells must be built with an
				// `Activity` context. The two 2s are passed unchanged to `openWork`.
				SingWorkAdapter.openWork((Activity) v.getContext(), info, 2, 2);
			}
		});
	}
}
