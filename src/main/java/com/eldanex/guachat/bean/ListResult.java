package com.eldanex.guachat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a list from the server and the pages loaded after it: the items, where the first page
 * started in the whole list, and how many the whole list holds.
 */
public class ListResult<T> {
	protected ArrayList<T> list = new ArrayList<T>();
	protected int start;
	protected int total;

	public ListResult(int start, int total) {
		this.start = start;
		this.total = total;
	}

	public ArrayList<T> getList() {
		return list;
	}

	/** Adds a later page. */
	public void append(List<T> more) {
		list.addAll(more);
	}

	public int getStart() {
		return start;
	}

	/** How many items are loaded. */
	public int getCount() {
		return list.size();
	}

	public int getTotal() {
		return total;
	}
}
