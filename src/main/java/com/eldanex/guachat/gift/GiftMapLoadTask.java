/*
 * Rebuilds the category-to-gifts map from every gift stored in the database on a background
 * thread, then delivers it to MessageCounter and the controller's listener, just as a fresh list
 * is delivered.
 */
package com.eldanex.guachat.gift;

import android.os.AsyncTask;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.db.GiftDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class GiftMapLoadTask extends AsyncTask<Void, Void, Object> {
	final GiftController controller;

	GiftMapLoadTask(GiftController controller) {
		super();
		this.controller = controller;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		LinkedHashMap<String, ArrayList<GiftItem>> giftMap = new LinkedHashMap<String, ArrayList<GiftItem>>();
		ArrayList<GiftItem> giftItems = GiftDao.getAllGifts();
		// If the DAO returns null, the result is an empty map, which is still delivered.
		if (giftItems != null) {
			for (int i = 0; i < giftItems.size(); i++) {
				GiftItem item = giftItems.get(i);
				ArrayList<GiftItem> tmp = null;
				// Categories keep the order of their first appearance and items keep DAO order;
				// for example, categories A, B, A give {A: [first, third], B: [second]}.
				if (!giftMap.containsKey(item.category)) {
					tmp = new ArrayList<GiftItem>();
					giftMap.put(item.category, tmp);
				} else {
					tmp = giftMap.get(item.category);
				}
				tmp.add(item);
			}
		}
		return giftMap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		LinkedHashMap<String, ArrayList<GiftItem>> giftMap = (LinkedHashMap<String, ArrayList<GiftItem>>) result;
		// Without a listener the map is discarded, and MessageCounter is not updated either.
		if (controller.listListener != null) {
			MessageCounter.getInstance().setGiftMap(giftMap);
			controller.listListener.onGiftListLoaded(giftMap);
		}
	}

	@Override
	protected final void onPreExecute() {

	}

}
