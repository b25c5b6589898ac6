/*
 * Builds BindManagerActivity's rows from its bindList, reusing a recycled bind_item view when one
 * is given. Each row's button acts on the state captured when the row was drawn: a bound platform
 * sends an unbind request, while an unbound one records its position and starts the sign-in flow
 * through BindManagerActivity.
 */
package com.eldanex.guachat.activity.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.BindInfo;

/**
 * BindManagerActivity's rows: each platform with its icon, its name, whether the account is bound
 * to it (invalid "0") and a button that unbinds it or opens its sign-in page to bind it.
 */
final class BindAdapter extends BaseAdapter {
	private final BindManagerActivity owner;

	BindAdapter(BindManagerActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null bindList gives zero rows rather than failing.
		return owner.bindList == null ? 0 : owner.bindList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.bindList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(owner).inflate(R.layout.bind_item, parent, false);
		}
		final BindInfo bind = owner.bindList.get(position);
		// Only an invalid value of exactly "0" counts as bound; any other value, null included,
		// shows as unbound.
		final boolean bound = "0".equals(bind.getInvalid());
		((ImageView) convertView.findViewById(R.id.bind_icon)).setImageDrawable(owner.getBindDrawable(bind));
		((TextView) convertView.findViewById(R.id.bind_name)).setText(bind.getThirdName());
		((TextView) convertView.findViewById(R.id.bind_state)).setText(bound ? R.string.bound : R.string.unbound);
		Button button = (Button) convertView.findViewById(R.id.bind_button);
		button.setText(bound ? R.string.unbind : R.string.bind);
		// A new listener is set on every call, replacing the one a recycled row carried, so a
		// click acts on this row's bind and position.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tid = Integer.parseInt(bind.getThirdId());
				if (bound) {
					BindManagerActivity.sendUnbindRequest(owner, tid);
				} else {
					owner.bindPosition = position;
					BindManagerActivity.startAuth(owner, tid, bind.getThirdName());
				}
			}
		});
		return convertView;
	}
}
