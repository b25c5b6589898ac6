package com.eldanex.guachat.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.eldanex.guachat.bean.BindInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The share screen's platforms, one item each: a platform the account is bound to can be chosen
 * for sharing (tap to choose or drop it); tapping one it is not bound to asks the listener to
 * bind it.
 */
public class BindController {

	private final ArrayList<BindInfo> binds = new ArrayList<BindInfo>();
	private final ArrayList<ThirdPlatShareItemView> items = new ArrayList<ThirdPlatShareItemView>();
	private final HashSet<String> selected = new HashSet<String>();
	private BindListener listener;

	public void show(LinearLayout layout, ArrayList<BindInfo> list, BindListener listener) {
		this.listener = listener;
		layout.removeAllViews();
		binds.clear();
		items.clear();
		for (BindInfo bind : list) {
			ThirdPlatShareItemView item = new ThirdPlatShareItemView(layout.getContext());
			item.setOnClickListener(new BindItemClickListener(this, bind));
			layout.addView(item);
			binds.add(bind);
			items.add(item);
		}
		refresh();
	}

	/** The platform is bound now, and chosen. */
	public void markBound(int tid) {
		for (BindInfo bind : binds) {
			if (String.valueOf(tid).equals(bind.getThirdId())) {
				bind.setInvalid("0");
				selected.add(bind.getThirdId());
			}
		}
		refresh();
	}

	/** The chosen platforms' tids joined by commas, "" for none. */
	public String getSelectedTids() {
		StringBuilder tids = new StringBuilder();
		for (BindInfo bind : binds) {
			if (selected.contains(bind.getThirdId())) {
				tids.append(tids.length() > 0 ? "," : "").append(bind.getThirdId());
			}
		}
		return tids.toString();
	}

	static boolean isBound(BindInfo bind) {
		return "0".equals(bind.getInvalid());
	}

	void onItemClick(BindInfo bind) {
		if (!isBound(bind)) {
			listener.onBind(bind);
		} else if (!selected.remove(bind.getThirdId())) {
			selected.add(bind.getThirdId());
		}
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < binds.size(); i++) {
			BindInfo bind = binds.get(i);
			ThirdPlatShareItemView item = items.get(i);
			for (int k = 0; k < ThirdPlatLoginHelper.TIDS.length; k++) {
				if (String.valueOf(ThirdPlatLoginHelper.TIDS[k]).equals(bind.getThirdId())) {
					item.platImage.setImageResource(ThirdPlatLoginHelper.ICONS[k]);
				}
			}
			item.platImage.setAlpha(isBound(bind) ? 1f : 0.4f);
			item.selectImage.setVisibility(selected.contains(bind.getThirdId()) ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
