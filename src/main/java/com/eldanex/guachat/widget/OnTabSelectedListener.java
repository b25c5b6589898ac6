/*
 * Receives the chosen tab index; TabSelectTask sends 0 or 1.
 */
package com.eldanex.guachat.widget;

public interface OnTabSelectedListener {
    
    /**
     * 
     * @param index
     */
    void onTabSelected(int index);
}
