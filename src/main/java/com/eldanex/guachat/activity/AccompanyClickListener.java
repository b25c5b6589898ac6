/*
 * Routes clicks on the accompaniment fragment's three buttons by view id. Two buttons open a list
 * screen. The search button reads the fragment's keyword field and opens the search screen with
 * it, or shows a tip when the keyword fails the check.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;

/** The accompaniment page's buttons: the singer list, the ranking, and a search for the keyword. */
final class AccompanyClickListener implements View.OnClickListener {
	private final AccompanyDownloadFragment owner;

	AccompanyClickListener(AccompanyDownloadFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_singer_list:
				owner.startActivity(new Intent(owner.getActivity(), SingerListActivity.class));
				break;
			case R.id.btn_ranking:
				owner.startActivity(new Intent(owner.getActivity(), HotSongActivity.class).putExtra("PAGE_TYPE", 1));
				break;
			case R.id.btn_search:
				// The keyword is trimmed first, so a keyword of only spaces becomes empty before
				// the check.
				String keyword = owner.keywordEdit.getText().toString().trim();
				if (!AppUtils.isValidKeyword(keyword)) {
					Toast.makeText(owner.getActivity(), R.string.tip_input_keyword, Toast.LENGTH_SHORT).show();
				} else {
					owner.startActivity(new Intent(owner.getActivity(), AccompanySearchActivity.class).putExtra("keyword", keyword));
				}
				break;
		}
	}
}
