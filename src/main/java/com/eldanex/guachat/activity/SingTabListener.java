/*
 * Shows the fragment for the selected tab, creating each tab's fragment on its first selection and
 * caching it in the owner's array, so later selections reuse the same instance.
 */
package com.eldanex.guachat.activity;

import com.eldanex.guachat.widget.TabIndexListener;

/** SingASongActivity's tabs: accompaniments, local music, selected songs, my works. */
final class SingTabListener implements TabIndexListener {
	private final SingASongActivity owner;

	SingTabListener(SingASongActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexSelected(int index) {
		if (owner.fragments[index] == null) {
			switch (index) {
				case 0:
					owner.fragments[0] = new AccompanyDownloadFragment();
					break;
				case 1:
					owner.fragments[1] = new LocalMusicFragment();
					break;
				case 2:
					owner.fragments[2] = new SelectedMusicFragment();
					break;
				// Every index other than 0, 1 or 2 is taken as the my-works tab and fills slot 3.
				default:
					owner.fragments[3] = new MyWorksFragment();
					break;
			}
		}
		owner.switchFragment(owner.fragments[index]);
	}
}
