package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldanex.guachat.R;

/**
 * A row of tabs at the top of a screen. The first tab starts checked; the listener then hears the
 * index of each tab checked.
 */
public class GTopTabBar extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
	private TabIndexListener listener;

	public GTopTabBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public GTopTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabs(String[] titles, TabIndexListener listener) {
		setOnCheckedChangeListener(null);
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			RadioButton tab = new RadioButton(getContext());
			tab.setId(View.generateViewId());
			tab.setTag(i);
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setButtonDrawable(null);
			tab.setBackgroundResource(R.drawable.bg_top_tab_selector);
			tab.setTextColor(getResources().getColorStateList(R.color.top_tab_text));
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(0);
		this.listener = listener;
		setOnCheckedChangeListener(this);
	}

	public void selectTab(int index) {
		View tab = findViewWithTag(index);
		if (tab != null) {
			check(tab.getId());
		}
	}

	/** Offline only the selected songs (the third tab) can be shown: it is checked, unheard. */
	public void showOfflineTab() {
		setOnCheckedChangeListener(null);
		selectTab(2);
		setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View tab = findViewById(checkedId);
		if (listener != null && tab != null && tab.getTag() instanceof Integer) {
			listener.onIndexSelected((Integer) tab.getTag());
		}
	}
}
