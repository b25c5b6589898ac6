/*
 * Click handler for one room in a home row: it reports a pay event and a click statistic, then
 * opens the room with the adapter's keyword.
 */
package com.eldanex.guachat.adapter;

import android.view.View;

import com.eldanex.guachat.log.LogReporter;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.util.ScreenUtils;

final class HomeItemClickListener implements View.OnClickListener {
	final HomeItemAdapter adapter;
	RoomUser entry;
	int position;
	int column;

	public HomeItemClickListener(HomeItemAdapter adapter, RoomUser entry, int position, int column) {
		this.adapter = adapter;
		this.entry = entry;
		this.position = position;
		this.column = column;
	}

	@Override
	public final void onClick(View view) {
		// 1-based place of the room across the list, with two rooms per row: offset 10, position 2
		// and right column 1 give 10 + 4 + 2 = 16.
		int index = adapter.offset + position * 2 + (column + 1);

		// Type 1 reports with the catalog id and the bare index. Other types report no catalog and
		// label the event with the tab name and the index.
		if (adapter.type == 1) {
			LogReporter.logPayEvent(String.valueOf(adapter.catalog.id), entry.roomId, entry.guaguaId, 
					adapter.listener.getSelectedTab());
			UmengStats.onEventWithLabel(adapter.context, "homeItemClick", String.valueOf(index));
		} else {
			LogReporter.logPayEvent("", entry.roomId, entry.guaguaId, adapter.listener.getSelectedTab());

			String label = adapter.listener.getName() + " " + index;
			UmengStats.onEventWithLabel(adapter.context, "catItemClick", label);
		}

		ScreenUtils.openRoom(adapter.context, entry.roomId, entry.roomName, entry.roomFace, entry.guaguaId,
				adapter.keyword);
	}
}
