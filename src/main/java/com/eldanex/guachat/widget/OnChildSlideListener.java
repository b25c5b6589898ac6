package com.eldanex.guachat.widget;

/**
 * Marks a screen that holds a sliding child (a banner pager) in an EnableChildSlideFrameLayout.
 */
public interface OnChildSlideListener {
}
