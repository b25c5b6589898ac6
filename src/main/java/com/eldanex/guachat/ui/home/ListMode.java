package com.eldanex.guachat.ui.home;

/**
 * What the subscription page lists: the user's anchors, or recommended ones.
 */
enum ListMode {
	anchor, recommend
}
