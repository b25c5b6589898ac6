/*
 * Turns gift-list callbacks into the paged gift model that GiftDialog shows. Regular gifts come
 * from the shared gift map and package gifts from RoomController; mergeAndShow adds the package
 * categories onto the regular map, and buildPages refills the static PoolEntry.pool, rebuilds the
 * dialog's pager and sets the tab labels. The dialog's ready flag and retryCount decide whether a
 * loaded list is merged or requested again.
 */
package com.eldanex.guachat.widget;

import android.view.View;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.gift.GiftController;
import com.eldanex.guachat.gift.GiftListListener;
import com.eldanex.guachat.model.PoolEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

final class GiftDataListener implements GiftListListener {
    final GiftDialog dialog;

    GiftDataListener(GiftDialog panel) {
        this.dialog = panel;
    }

    /**
     * Builds only when the regular map is non-empty and package gifts have arrived; putAll adds
     * new package categories after the regular ones, and a package category with an existing key
     * replaces that list.
     */
    private void mergeAndShow() {
        LinkedHashMap<String, ArrayList<GiftItem>> c = MessageCounter.getInstance().getGiftMap();
        if (c != null && c.size() > 0 && RoomController.getInstance().giftsByCategory != null) {
            c.putAll(RoomController.getInstance().giftsByCategory);
            buildPages(c);
        }
    }

    /**
     * In each pool entry, usedCount holds the tab index, maxCount the page index within the tab
     * and priority the tab's page count, which showPage and GiftTabListener read back.
     */
    private void buildPages(LinkedHashMap<String, ArrayList<GiftItem>> gifts) {
        // If the lottery gift is in the map, its info and id are copied to AppConfig and the gift
        // bar's label is refreshed at once.
        GiftItem lotteryItem = MessageCounter.getInstance().getGift(String.valueOf(AppConfig.lotteryGiftKey));
        if (lotteryItem != null) {
            AppConfig.lotteryGiftValue = lotteryItem.info;
            AppConfig.lotteryGiftId = Integer.parseInt(lotteryItem.id);
            dialog.roomActivity.giftBar.tipRunnable.run();
        }
        // Clearing ready makes later non-empty onGiftListLoaded calls skip the merge until an
        // empty-list response with retryCount 0 sets it again.
        dialog.ready = false;
        dialog.emptyText.setVisibility(View.GONE);
        ArrayList<String> categories = new ArrayList();
        // The pool is static, so clearing it drops pages from any earlier build; afterwards pager
        // positions equal pool indices.
        PoolEntry.pool.clear();
        Iterator<Entry<String, ArrayList<GiftItem>>> it = gifts.entrySet().iterator();
        int categoryCount = 0;
        // at most six tabs, eight gifts per page
        while (it.hasNext() && categoryCount < 6) {
            Entry<String, ArrayList<GiftItem>> entry = it.next();
            String category = entry.getKey();
            // These two categories are skipped before counting, so they take no tab slot.
            if (!category.equals("代金券") && !category.equals("其它")) {
                categories.add(category);
                Iterator<GiftItem> items = entry.getValue().iterator();
                ArrayList<GiftItem> filterList = new ArrayList<GiftItem>();
                for (; items.hasNext(); ) {
                    GiftItem item = (GiftItem) items.next();
                    // A counted gift (countMode 1) is kept only while its count is above zero.
                    if (item.countMode == 1) {
                        if (item.count > 0)
                            filterList.add(item);
                    } else {
                        filterList.add(item);
                    }
                }
                int count = filterList.size();
                // Ceiling division: 17 gifts give 2 + 1 = 3 pages holding 8, 8 and 1 gifts; 16
                // gifts give exactly 2.
                int pageNum = count / 8 + (count % 8 == 0 ? 0 : 1);
                for (int pageIndex = 0; pageIndex < pageNum; pageIndex++) {
                    PoolEntry entry1 = new PoolEntry();
                    entry1.usedCount = categoryCount;
                    entry1.maxCount = pageIndex;
                    entry1.priority = pageNum;
                    if (pageIndex + 1 >= pageNum) {
                        entry1.entries.addAll(filterList.subList(pageIndex * 8, filterList.size()));
                    } else {
                        entry1.entries.addAll(filterList.subList(pageIndex * 8, pageIndex * 8 + 8));
                    }
                    PoolEntry.pool.add(entry1);
                }
                // An empty category still gets one empty page so its tab has a pager position;
                // priority 0 means showPage draws no dots.
                if (pageNum == 0) {
                    PoolEntry entry2 = new PoolEntry();
                    entry2.usedCount = categoryCount;
                    entry2.maxCount = 0;
                    entry2.priority = pageNum;
                    PoolEntry.pool.add(entry2);
                }
                categoryCount += 1;
            }
        }
        GiftDialog.setupPages(this.dialog);
        if (categoryCount > 0) {
            String[] items1 = new String[categories.size()];
            dialog.tabBar.setTabs(categories.toArray(items1), new GiftTabListener(this));
        }
    }

    @Override
    public final void onGiftListFailed() {
        LinkedHashMap<String, ArrayList<GiftItem>> gifts = MessageCounter.getInstance().getGiftMap();
        RoomController.getInstance().giftsByCategory = new LinkedHashMap();
        if (gifts != null && gifts.size() > 0) {
            buildPages(gifts);
        }
    }

    @Override
    public final void onGiftListLoaded(LinkedHashMap<String, ArrayList<GiftItem>> gifts) {
        // An empty list is requested again while retryCount is 0, 1 or 2, so at most three more
        // requests go out.
        if (gifts != null && gifts.size() != 0) {
            if (this.dialog.ready) {
                mergeAndShow();
            }
        } else {
            if (dialog.retryCount == 0) {
                dialog.ready = true;
            }
            if (dialog.retryCount < 3) {
                GiftController.getInstance().requestGiftList();
            }
            dialog.retryCount += 1;
        }
    }

    @Override
    public final void onPackageGiftListLoaded(LinkedHashMap<String, ArrayList<GiftItem>> gifts) {
        // Package gifts are stored first so mergeAndShow can read them; this path merges whatever
        // the ready flag says.
        RoomController.getInstance().giftsByCategory = gifts;
        dialog.updateGiftMap(gifts);
        mergeAndShow();
    }
}
