/*
 * Callbacks for the gift display, carrying gift maps keyed by category and a failure signal.
 */
package com.eldanex.guachat.gift;

import com.eldanex.client.room.model.GiftItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface GiftListListener {
	/**
	 * 当礼物列表加载完成后调用
	 */
	void onGiftListLoaded(LinkedHashMap<String,ArrayList<GiftItem>> giftMap);

	/**
	 * In the shown callback this fires only when the package gift list fails; regular list
	 * failures fall back to the database.
	 */
	void onGiftListFailed();

	void onPackageGiftListLoaded(LinkedHashMap<String, ArrayList<GiftItem>> packageGiftMap);
}
