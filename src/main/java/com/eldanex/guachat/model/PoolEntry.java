/*
 * Groups GiftItems with a count limit, a used count and a priority. The static pool list is shared
 * by every instance.
 */
package com.eldanex.guachat.model;

import java.util.ArrayList;

import com.eldanex.client.room.model.GiftItem;

public final class PoolEntry {
	public static ArrayList<PoolEntry> pool = new ArrayList<PoolEntry>();
	public final ArrayList<GiftItem> entries = new ArrayList<GiftItem>();

	public int maxCount;
	public int priority;
	public int usedCount;

}
