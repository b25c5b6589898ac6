package com.eldanex.client.room;

import com.eldanex.client.room.model.RoomUser;

/**
 * Stand-in for the room client library: the session's last request to enter a room; sent again
 * (e.g. once MessageCounter.password is set) with send().
 */
public final class EnterRoomRequest {
    final MessageCounter session;
    final int roomId;
    final RoomUser user;

    EnterRoomRequest(MessageCounter session, int roomId, RoomUser user) {
        this.session = session;
        this.roomId = roomId;
        this.user = user;
    }

    public void send() {
        session.send(this);
    }
}
