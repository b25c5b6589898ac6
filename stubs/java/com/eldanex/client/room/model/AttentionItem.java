package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: a followed user.
 */
public class AttentionItem {
}
