/*
 * Receives the index of the tab that the bar switched to.
 */
package com.eldanex.guachat.widget;

public interface TabBarListener {
	
	public void onTabChanged(int index); 
}
