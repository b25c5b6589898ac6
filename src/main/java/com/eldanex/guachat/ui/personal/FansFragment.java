package com.eldanex.guachat.ui.personal;

/**
 * The logged-in user's fans.
 */
public class FansFragment extends FollowFragment {

	public FansFragment(AttentionActivity activity) {
		super(activity, "fans");
	}
}
