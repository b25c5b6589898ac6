/*
 * Binds SquareApp items into square_app_item rows and, on a tap, hands the app's url to the system
 * with ACTION_VIEW so that whatever handles its scheme opens it.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.SquareApp;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The square's apps: icon, name and what it is; a tap opens the app's address. */
public class SquareAppAdapter extends BaseListAdapter<SquareApp> {

	public SquareAppAdapter(Activity activity, ArrayList<SquareApp> list) {
		super(activity);
		setList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.square_app_item, parent, false);
		}
		final SquareApp app = items.get(position);
		RemoteImageView icon = (RemoteImageView) convertView.findViewById(R.id.app_icon);
		// The default image is set on every bind, before the URL.
		icon.setDefaultImage(R.drawable.top_default_bg);
		icon.setImageUrl(app.iconUrl);
		((TextView) convertView.findViewById(R.id.app_name)).setText(app.name);
		((TextView) convertView.findViewById(R.id.app_desc)).setText(app.description);
		// The listener is replaced on each bind so that it captures this row's app.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The url is parsed as it is; this adapter does not check or rewrite it first.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.url)));
			}
		});
		return convertView;
	}
}
