/*
 * Binds SquareUser items into square_user_item rows through the static bindUser, which
 * SquareSearchAdapter also calls with plain UserInfo. Because getView passes a SquareUser where
 * bindUser takes a UserInfo, a SquareUser is a UserInfo. A tap starts PrivateActivity with type 2
 * and the user, but without the I_PAGE_TYPE that PersonListAdapter adds.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.SquareUser;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The square's users: head, name, sex, age and place, signature. A tap opens the user's page. */
public class SquareUserAdapter extends BaseListAdapter<SquareUser> {

	public SquareUserAdapter(Activity activity, ArrayList<SquareUser> list) {
		super(activity);
		setList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindUser(context, convertView, parent, items.get(position));
	}

	/** A user row (made when convertView is null) showing the user. */
	static View bindUser(final Context context, View convertView, ViewGroup parent, final UserInfo user) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.square_user_item, parent, false);
		}
		RemoteImageView head = (RemoteImageView) convertView.findViewById(R.id.person_head);
		head.setDefaultImage(R.drawable.default_head);
		// user.detail is read here and below with no null check, so every user shown needs detail.
		head.setImageUrl(user.detail.headUrl);
		((TextView) convertView.findViewById(R.id.person_name)).setText(user.nickName);
		// Only the parts that are present are joined; e.g. sex "男", age 20 and a null location
		// give "男 20岁 " before trimming, and "男 20岁" after. With all three null, the text is
		// empty.
		StringBuilder info = new StringBuilder();
		if (user.detail.sex != null) {
			info.append(user.detail.sex).append(' ');
		}
		if (user.detail.age != null) {
			info.append(user.detail.age).append("岁 ");
		}
		if (user.detail.location != null) {
			info.append(user.detail.location);
		}
		((TextView) convertView.findViewById(R.id.person_info)).setText(info.toString().trim());
		((TextView) convertView.findViewById(R.id.person_signature)).setText(user.detail.signature);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target is the class name held in PersonListAdapter, so both adapters open
				// the same page.
				Intent intent = new Intent().setClassName(context, PersonListAdapter.PRIVATE_ACTIVITY);
				intent.putExtra("type", 2);
				intent.putExtra("user", user);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
