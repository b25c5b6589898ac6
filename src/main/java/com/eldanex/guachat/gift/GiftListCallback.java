/*
 * Receives gift list API results and routes them to the controller's list listener. A non-empty
 * fresh list is cached in the background, published to MessageCounter and delivered to the
 * listener. A failure or empty result instead loads the previously cached gifts from the database
 * through GiftMapLoadTask.
 */
package com.eldanex.guachat.gift;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.callback.ApiResultStub;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GiftListCallback extends ApiResultStub {
	final GiftController controller;

	public GiftListCallback(GiftController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void onGiftListFail(int error, String msg) {
		super.onGiftListFail(error, msg);
		new GiftMapLoadTask(controller).execute();
	}

	@Override
	public final void onGiftListFinish(LinkedHashMap<String, ArrayList<GiftItem>> items,
			String lastTime) {
		super.onGiftListFinish(items, lastTime);
		// This is stored before the cache task starts so that its onPostExecute can persist the
		// time.
		controller.lastUpdate = lastTime;
		// A missing listener also takes the database fallback, and in that case the fresh list is
		// neither cached nor published.
		if (items != null && items.size() > 0 && controller.listListener != null) {
			new GiftCacheTask(controller).execute(items);
			MessageCounter.getInstance().setGiftMap(items);
			controller.listListener.onGiftListLoaded(items);
		} else {
			new GiftMapLoadTask(controller).execute();
		}
	}

	@Override
	public final void onPackageGiftListFail(int error, String msg) {
		if (controller.listListener != null) {
			controller.listListener.onGiftListFailed();
		}
	}

	@Override
	public final void onPackageGiftListFinish(LinkedHashMap<String, ArrayList<GiftItem>> items) {
        if (controller.listListener != null) {
            controller.listListener.onPackageGiftListLoaded(items);
        }
	}
}
