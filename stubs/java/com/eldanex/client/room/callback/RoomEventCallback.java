package com.eldanex.client.room.callback;

import android.os.IInterface;

/**
 * Stand-in for the room client library: the callback type of room events on the result bus. The
 * room stand-in reports its events through RoomEventListener, so this type declares none.
 */
public interface RoomEventCallback extends IInterface {
}
