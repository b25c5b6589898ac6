/*
 * Draws each search result through SquareUserAdapter.bindUser, then sets the row's person_follow
 * mark from the user's followState.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The people search's results, as the square's user rows, with whether one follows them. */
public class SquareSearchAdapter extends BaseListAdapter<UserInfo> {

	public SquareSearchAdapter(Activity activity, ListView listView, ArrayList<UserInfo> list) {
		super(activity);
		setList(list);
		setListView(listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo user = items.get(position);
		// bindUser reads user.detail directly and the next lines read user.followState, so both
		// must be set for every result.
		View row = SquareUserAdapter.bindUser(context, convertView, parent, user);
		TextView follow = (TextView) row.findViewById(R.id.person_follow);
		// The mark is set to shown or hidden on every bind, so a recycled row never keeps another
		// user's mark.
		follow.setVisibility(user.followState.following ? View.VISIBLE : View.GONE);
		return row;
	}
}
