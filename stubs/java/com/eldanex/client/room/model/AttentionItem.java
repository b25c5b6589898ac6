package com.eldanex.client.room.model;

/**
 * Stand-in for the room client library: a followed user.
 */
public class AttentionItem {
    public long userId;
    public String nickName;

    public AttentionItem(long userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }
}
