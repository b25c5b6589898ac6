package com.eldanex.guachat.model;

/**
 * A user of a list answer: followed users, recommended users.
 */
public final class UserItem {
}
