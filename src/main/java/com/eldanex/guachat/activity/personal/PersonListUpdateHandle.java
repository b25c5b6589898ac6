/*
 * Pull-to-refresh callbacks for the person list: a refresh asks for page 0 under code 10001, and a
 * load-more asks under code 10002 for the page after the one last answered.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.widget.PullUpdateListener;

/** Loads PersonListActivity's list: the first page, or the page after the last one answered. */
final class PersonListUpdateHandle implements PullUpdateListener {
	private final PersonListActivity owner;

	PersonListUpdateHandle(PersonListActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.personListRequest.requestPersonList(10001, owner.uid, owner.pageType, 0);
	}

	@Override
	public void onLoadMore() {
		HttpResponse last = owner.personListRequest.response;
		// With no stored answer, load-more starts at page 0; after page 3 was answered it asks for
		// page 4.
		int page = last == null ? 0 : last.page + 1;
		owner.personListRequest.requestPersonList(10002, owner.uid, owner.pageType, page);
	}
}
