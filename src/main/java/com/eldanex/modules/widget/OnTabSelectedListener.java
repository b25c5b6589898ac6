/*
 * Callback that TabCheckedListener invokes with the Integer tag of the tab button that was just
 * checked.
 */
package com.eldanex.modules.widget;

public interface OnTabSelectedListener {

   void onTabSelected( int tabIndex );

}
