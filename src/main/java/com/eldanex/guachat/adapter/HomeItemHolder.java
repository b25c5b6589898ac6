/*
 * Caches the home item widget of a recycled row so getView can skip the lookup.
 */
package com.eldanex.guachat.adapter;

import com.eldanex.guachat.widget.HomeItem;

final class HomeItemHolder {
	HomeItem item;
}
