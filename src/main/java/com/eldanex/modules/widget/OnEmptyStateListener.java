/*
 * Single-method callback that receives a boolean enabled state through onEnabledChanged.
 */
package com.eldanex.modules.widget;

public interface OnEmptyStateListener {

   void onEnabledChanged( boolean enabled );

}
