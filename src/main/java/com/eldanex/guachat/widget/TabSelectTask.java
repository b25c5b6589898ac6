/*
 * Turns a clicked tab view id into an index for the title tab bar's listener: tab1 gives 0, tab2
 * gives 1, and any other id does nothing. The listener must be non-null when the task runs.
 */
package com.eldanex.guachat.widget;

import com.eldanex.guachat.R;

final class TabSelectTask implements Runnable {

    final TitleTabBar bar;
    final int id;

    /**
     * @param titleTabBar
     * @param id
     */
    TabSelectTask(TitleTabBar titleTabBar, int id) {
        bar = titleTabBar;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
        case R.id.tab1:
            bar.tabListener.onTabSelected(0);
            break;
        case R.id.tab2:
            bar.tabListener.onTabSelected(1);
            break;
        }
    }
}
