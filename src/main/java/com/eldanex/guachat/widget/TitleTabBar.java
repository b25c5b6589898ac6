package com.eldanex.guachat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * Tabs in a title bar (two: tab1, tab2). A tap selects the tab and tells the listener, through
 * TabSelectTask, which index was chosen; setCurrentTab only marks a tab.
 */
public class TitleTabBar extends LinearLayout implements View.OnClickListener {

	OnTabSelectedListener tabListener;

	public TitleTabBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setTabs(String[] tabs, OnTabSelectedListener listener) {
		tabListener = listener;
		removeAllViews();
		int[] ids = { R.id.tab1, R.id.tab2 };
		for (int i = 0; i < tabs.length && i < ids.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setId(ids[i]);
			tab.setText(tabs[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(getResources().getColorStateList(R.color.title_tab_text));
			tab.setBackgroundResource(R.drawable.title_tab_bg);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setCurrentTab(0);
	}

	public void setCurrentTab(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		setCurrentTab(indexOfChild(v));
		post(new TabSelectTask(this, v.getId()));
	}
}
