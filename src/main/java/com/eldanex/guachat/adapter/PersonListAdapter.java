/*
 * Binds UserInfo rows into person_list_item views and, on a tap, starts PrivateActivity by class
 * name with the row's user, type 2 and this list's pageType. Each getView call refills the head,
 * name and signature from items, so a recycled row keeps nothing from its earlier user.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/**
 * The rows of a follows or fans list: head, name and signature. A tap opens the user's page,
 * told which list it came from (pageType), so that an unfollow there reaches this list.
 */
public class PersonListAdapter extends BaseListAdapter<UserInfo> {

	/**
	 * Named as a string rather than a class reference; SquareUserAdapter reuses this constant for
	 * its own taps.
	 */
	static final String PRIVATE_ACTIVITY = "com.eldanex.guachat.activity.personal.PrivateActivity";

	/**
	 * Sent as I_PAGE_TYPE and read when the tap happens, so the owner can set it any time before
	 * rows are tapped; it stays -1 if never set.
	 */
	public int pageType = -1;

	public PersonListAdapter(Activity activity, ListView listView, ArrayList<UserInfo> list) {
		super(activity);
		setList(list);
		setListView(listView);
		// The empty view is found in the activity's own layout, not inside the list.
		listView.setEmptyView(activity.findViewById(R.id.empty_page));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.person_list_item, parent, false);
		}
		final UserInfo user = items.get(position);
		RemoteImageView head = (RemoteImageView) convertView.findViewById(R.id.person_head);
		head.setDefaultImage(R.drawable.default_head);
		// A user without detail passes a null URL, just as the signature below falls back to an
		// empty text.
		head.setImageUrl(user.detail == null ? null : user.detail.headUrl);
		((TextView) convertView.findViewById(R.id.person_name)).setText(user.nickName);
		((TextView) convertView.findViewById(R.id.person_signature)).setText(user.detail == null ? "" : user.detail.signature);
		// A new listener is set on each bind so that the tap captures this position's user, not
		// one from the row's earlier use.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClassName(context, PRIVATE_ACTIVITY);
				intent.putExtra("type", 2);
				intent.putExtra("user", user);
				intent.putExtra("I_PAGE_TYPE", pageType);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
