package com.eldanex.guachat.ui.personal;

import android.view.View;

/**
 * Takes the reward of the mission whose button was tapped.
 */
final class RewardClickListener implements View.OnClickListener {

	final TheNewMissionActivity owner;
	final int taskId;

	RewardClickListener(TheNewMissionActivity owner, int taskId) {
		this.owner = owner;
		this.taskId = taskId;
	}

	@Override
	public void onClick(View view) {
		owner.request.getReward(taskId);
	}
}
