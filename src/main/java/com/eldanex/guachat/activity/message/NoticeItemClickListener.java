/*
 * Opens NoticeWebActivity for the tapped notice with its url under URL_EXTRA_KEY and its type
 * under "TITLE"; rows past the list's end do nothing.
 */
package com.eldanex.guachat.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldanex.guachat.bean.NoticeItem;

/** A tap on a notice that has a page opens the page, under the notice's title. */
final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	private final NoticeActivity owner;

	NoticeItemClickListener(NoticeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= owner.adapter.items.size()) {
			return;
		}
		NoticeItem notice = owner.adapter.items.get(position);
		// A notice whose url is null or empty has no page, so a tap on it does nothing.
		if (notice.getUrl() == null || notice.getUrl().length() == 0) {
			return;
		}
		Intent intent = new Intent(owner, NoticeWebActivity.class);
		intent.putExtra(NoticeWebActivity.URL_EXTRA_KEY, notice.getUrl());
		intent.putExtra("TITLE", notice.getNoticeType());
		owner.startActivity(intent);
	}
}
