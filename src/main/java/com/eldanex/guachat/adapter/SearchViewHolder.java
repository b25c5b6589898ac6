/*
 * Caches the name, ID and info views of a search row and keeps a reference to its adapter.
 */
package com.eldanex.guachat.adapter;

import android.widget.TextView;

final class SearchViewHolder {
	final SearchResultAdapter adapter;

	/** 昵称 */
	TextView nameView;
	/** id */
	TextView idView;
	TextView infoView;

	SearchViewHolder(SearchResultAdapter searchResultAdapter) {
		this.adapter = searchResultAdapter;
	}

}
