package com.eldanex.guachat.widget;

/**
 * One gift count the gift panel offers: its icon, its name and the count it sets.
 */
public final class CountOption {
	final GiftDialog owner;
	public int iconResId;
	public String name;
	public String count;

	CountOption(GiftDialog owner) {
		this.owner = owner;
	}
}
