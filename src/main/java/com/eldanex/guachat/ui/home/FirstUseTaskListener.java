package com.eldanex.guachat.ui.home;

import android.view.View;

import com.eldanex.guachat.adapter.BannerPagerAdapter;
import com.eldanex.guachat.model.TaskInfo;

import java.util.ArrayList;

/**
 * A tap on the first-use popup opens its task's target as a banner would, and closes it for
 * today.
 */
final class FirstUseTaskListener implements View.OnClickListener {

	final HomeFragmentGrid owner;
	final TaskInfo task;

	FirstUseTaskListener(HomeFragmentGrid owner, TaskInfo task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		FirstUseCloseListener.close(owner);
		BannerPagerAdapter.onBannerClick(new BannerPagerAdapter(new ArrayList<TaskInfo>(), owner.getActivity()), task);
	}
}
