/*
 * When the adapter's context is MainActivity, a category click finds that category's index among
 * the room categories, has the main activity's room category fragment open it, and records a click
 * event named after the category.
 */
package com.eldanex.guachat.adapter;

import android.view.View;

import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.ui.home.MainActivity;
import com.eldanex.guachat.ui.home.RoomCateListFragment;

final class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	TabConfig category;

	public CategoryClickListener(CategoryAdapter adapter, TabConfig category) {
		this.adapter = adapter;
		this.category = category;
	}

	@Override
	public final void onClick(View view) {
		if(adapter.context instanceof MainActivity){
			// Index of the first category whose selected tab matches this one, staying 0 when none
			// match; e.g. selected tabs 5, 7, 9 with this tab at 7 gives 1.
			int selectIndext = 0;
			for (int i = 0; i < RoomCateListFragment.roomCates.size(); i++) {
				TabConfig cateObj = RoomCateListFragment.roomCates.get(i);
				if(cateObj.getSelectedTab() == category.getSelectedTab()){
					selectIndext = i;
					break;
				}
			}
			
			((MainActivity)adapter.context).roomCateFragment.openRoomCate(category,true,selectIndext,false);
			
			UmengStats.onEventWithLabel(adapter.context, "homeCatMoreClick", category.getName());
		}
	}
}
