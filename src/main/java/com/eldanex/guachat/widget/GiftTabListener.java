/*
 * Moves the gift pager to the selected tab and closes the count input panel if it is open. It
 * records the tab in the dialog's currentPage and leaves the pager alone when the current page
 * already belongs to that tab; otherwise it scans the static PoolEntry.pool, whose indices equal
 * pager positions and whose usedCount holds each page's tab.
 */
package com.eldanex.guachat.widget;

import android.view.View;

import com.eldanex.guachat.model.PoolEntry;
import com.eldanex.modules.widget.OnTabSelectedListener;

final class GiftTabListener implements OnTabSelectedListener {
    final GiftDataListener dataListener;

    GiftTabListener(GiftDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public final void onTabSelected(int index) {
        this.dataListener.dialog.currentPage = index;
        PoolEntry entry = (PoolEntry) PoolEntry.pool.get(this.dataListener.dialog.giftPager.getCurrentItem());
        if (entry.usedCount != index) {
            // jump to the first page of the selected tab
            for (int i = 0; i < PoolEntry.pool.size(); i++) {
                entry = (PoolEntry) PoolEntry.pool.get(i);
                if (index == entry.usedCount) {
                    this.dataListener.dialog.giftPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
        if (this.dataListener.dialog.inputPanel.getVisibility() == View.VISIBLE) {
            GiftDialog.hideInputPanel(this.dataListener.dialog, this.dataListener.dialog.inputPanel);
        }
    }
}
