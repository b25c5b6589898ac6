package com.eldanex.client.room.packet;

import com.eldanex.client.room.model.RoomUser;

/**
 * Stand-in for the room client library: a chat message with both users.
 */
public class UserChatMessage {
    public ChatMessage message;
    public RoomUser sender;
    public RoomUser receiver;
}
