/*
 * Callback interface that hands a changed integer value to its listener.
 */
package com.eldanex.guachat.dialog;

public interface IntCallback {

	public void onValueChanged(int paramInt);
	
}
