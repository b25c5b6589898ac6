/*
 * Receives the index of the newly selected segment.
 */
package com.eldanex.guachat.widget;

public interface SegmentedChangeListener {

    void onSegmentChanged(int index);
}
