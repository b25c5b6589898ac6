/*
 * Persists a freshly fetched gift map to the database on a background thread, then, back on the UI
 * thread, stores the controller's last update time in preferences.
 */
package com.eldanex.guachat.gift;

import android.os.AsyncTask;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.db.GiftDao;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class GiftCacheTask extends AsyncTask<LinkedHashMap<String,ArrayList<GiftItem>>, Void, Object> {
	final GiftController controller;

	GiftCacheTask(GiftController controller) {
		super();
		this.controller = controller;
	}

	@Override
	protected final Object doInBackground(LinkedHashMap<String,ArrayList<GiftItem>>... params) {
		LinkedHashMap<String,ArrayList<GiftItem>> items = params[0];
		GiftDao.hasGifts();
		// A LinkedHashMap iterates in insertion order, so the categories saved are the first ones
		// in the order the map was built.
		Iterator<Map.Entry<String, ArrayList<GiftItem>>> entries = items.entrySet().iterator();
		int index = 0;
		// only the first six categories are cached
		while (entries.hasNext() && index < 6) {
			Map.Entry<String, ArrayList<GiftItem>> entry = entries.next();
			GiftDao.saveGifts(entry.getValue());
			index++;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// lastUpdate must be non-null here; an empty value is skipped so a previously stored time
		// stays in place.
		if (!controller.lastUpdate.equals("")) {
			PrefsUtils.putString(GuaGuaApplication.getInstance(), "guagua", "gift_last_update_time", controller.lastUpdate);
		}
	}

	@Override
	protected final void onPreExecute() {

	}
}
