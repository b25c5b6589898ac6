package com.eldanex.client.room.packet;

import com.eldanex.client.room.model.RoomUser;

/**
 * Stand-in for the room client library: a manage result with both users.
 */
public class UserManageResult {
    public ManageResult result;
    public RoomUser operator;
    public RoomUser target;
}
