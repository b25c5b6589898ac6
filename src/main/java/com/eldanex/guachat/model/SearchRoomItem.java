package com.eldanex.guachat.model;

/**
 * A room found by a search.
 */
public final class SearchRoomItem {
}
