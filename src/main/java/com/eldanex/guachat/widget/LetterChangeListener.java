package com.eldanex.guachat.widget;

/** Hears which letter of the SideBar is touched. */
public interface LetterChangeListener {
	void onLetterChanged(int index);
}
