/*
 * Joins several adapters into one list, each section led by a header row drawn by a
 * CategoryAdapter. addSection appends the tab to the header's items and maps it to its adapter;
 * the LinkedHashMap keeps insertion order, so section i lines up with header item i. Each position
 * lookup walks the sections, subtracting each section's size (its items plus one header) until the
 * position falls inside one. Headers report view type 0 and are disabled.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import com.eldanex.guachat.model.TabConfig;

public final class CompositeListAdapter extends BaseAdapter {

	public final Map<TabConfig, Adapter> sections = new LinkedHashMap<TabConfig, Adapter>();
	public final CategoryAdapter header;

	public CompositeListAdapter(Context context) {
		// context must be an Activity, or this cast throws.
		header = new CategoryAdapter((Activity) context);
	}

	public final void addSection(TabConfig tab, Adapter adapter) {
		header.items.add(tab);
		sections.put(tab, adapter);
	}

	@Override
	public final int getViewTypeCount() {
		// One type for header rows plus the types of each section's adapter.
		int count = 1;
		for (Adapter adapter : sections.values()) {
			count += adapter.getViewTypeCount();
		}
		return count;
	}

	@Override
	public final boolean isEnabled(int position) {
		return getItemViewType(position) != 0;
	}

	@Override
	public final int getCount() {
		int count = 0;
		for (Adapter adapter : sections.values()) {
			count += adapter.getCount() + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		for (TabConfig tab : sections.keySet()) {
			Adapter adapter = sections.get(tab);
			int size = adapter.getCount() + 1;
			// Example with sections of 2 and 3 items: getCount is 7, and position 4 skips the
			// first section (size 3) to become 1, which is item 0 of the second section.
			if (position == 0){
				return tab;
			}
			if (position < size){
				return adapter.getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		for (TabConfig section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;
			if (position == 0){
				return 0;
			}
			if (position < size){
				return 1;
			}
			position -= size;
		}
		return -1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (TabConfig tab : sections.keySet()) {
			Adapter adapter = sections.get(tab);
			int size = adapter.getCount() + 1;
			// sectionIndex counts the sections passed so far, so it picks the header item added
			// for this tab.
			if (position == 0)
				return header.getView(sectionIndex, convertView, parent);
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);
			position -= size;
			sectionIndex++;
		}
		return null;
	}

}
