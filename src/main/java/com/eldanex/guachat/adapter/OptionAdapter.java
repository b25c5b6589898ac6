/*
 * Shows CountOption rows as radio items with a name and count, and highlights the row at
 * selectedIndex. Rows are recycled through an OptionViewHolder kept as the view tag.
 * setSelectedIndex moves the highlight and rebinds the visible rows.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.CountOption;
import com.eldanex.modules.widget.BaseListAdapter;

public final class OptionAdapter extends BaseListAdapter<CountOption> {

	/**
	 * Starts on the first row. A value outside 0..count-1 leaves every row unselected. Writing the
	 * field directly does not refresh the list, but setSelectedIndex does.
	 */
	public int selectedIndex = 0;

	public OptionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OptionViewHolder holder = null;
		// Only new rows are inflated; recycled rows take their holder from the tag.
		if (convertView == null) {
			holder = new OptionViewHolder(this);
			convertView = View.inflate(context, R.layout.option_popup_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.text);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio);
			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}

		// -- 绑定数据 --
		CountOption item = items.get(position);
		// The option's icon replaces the radio button's own drawable.
		holder.radioButton.setButtonDrawable(item.iconResId);
		holder.titleText.setText(item.name);
		holder.detailText.setText(item.count);
		// Both branches set the check state and colours because a recycled row still carries those
		// of the row it showed before.
		if (position == selectedIndex) {
			holder.radioButton.setChecked(true);
			holder.titleText.setTextColor(Color.BLACK);
			holder.detailText.setTextColor(Color.BLACK);
		} else {
			holder.radioButton.setChecked(false);
			holder.titleText.setTextColor(0xff999999);
			holder.detailText.setTextColor(0xff999999);
		}
		return convertView;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

}
