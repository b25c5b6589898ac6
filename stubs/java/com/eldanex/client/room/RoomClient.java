package com.eldanex.client.room;

import android.os.Handler;
import android.os.Looper;

import com.eldanex.client.room.listener.RoomEventListener;
import com.eldanex.client.room.model.MicUser;
import com.eldanex.client.room.packet.AudioInfo;
import com.eldanex.client.room.packet.ChatMessage;
import com.eldanex.client.room.packet.EnterRoomResult;
import com.eldanex.client.room.packet.GiftBroadcast;
import com.eldanex.client.room.packet.GiftSendFailure;
import com.eldanex.client.room.packet.GiftSendResult;
import com.eldanex.client.room.packet.KickNotice;
import com.eldanex.client.room.packet.ManageResult;
import com.eldanex.client.room.packet.MediaConfig;
import com.eldanex.client.room.packet.PrivateMessage;
import com.eldanex.client.room.packet.PublicChat;
import com.eldanex.client.room.packet.RoomProperty;
import com.eldanex.client.room.packet.UserListPacket;
import com.eldanex.client.room.model.RoomUser;

import java.util.ArrayList;

/**
 * Stand-in for the room client library: the session's connection to its room, here the in-process
 * StandInRoom. What the room sends back reaches the listener on the main thread, each event in a
 * message of its own, after the code that caused it has returned.
 */
public final class RoomClient {
    static final int NEED_PASSWORD = 0, ENTER_FAILED = 1, ENTER_SUCCESS = 2, ROOM_PROPERTIES = 3,
            USER_LIST = 4, USER_ENTER = 5, CHAT_MESSAGE = 6, MEDIA_CONFIG = 7, MIC_USER_LIST = 8,
            ROOM_RELOADED = 9, MIC_USER_CHANGED = 10, AUDIO_INFO = 11, PUBLIC_CHAT = 12,
            PRIVATE_MESSAGE = 13, CHAT_BROADCAST = 14, GIFT_SEND_RESULT = 15, GIFT_SEND_FAILED = 16,
            GIFT_BROADCAST = 17, MANAGE_RESULT = 18, KICK_NOTICE = 19, CONNECTION_LOST = 20;

    final MessageCounter session;
    /** The room this client is in, or null. */
    StandInRoom room;
    private RoomEventListener listener;

    RoomClient(MessageCounter session) {
        this.session = session;
    }

    /** Events go to this listener (null: they are dropped). */
    public void setRoomDataListener(RoomEventListener listener) {
        this.listener = listener;
    }

    void post(final int event, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(event, data);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(int event, Object data) {
        RoomEventListener l = listener;
        if (l == null) {
            return;
        }
        switch (event) {
        case NEED_PASSWORD: l.onNeedPassword(); break;
        case ENTER_FAILED: l.onEnterRoomFailed((EnterRoomResult) data); break;
        case ENTER_SUCCESS: l.onEnterRoomSuccess((EnterRoomResult) data); break;
        case ROOM_PROPERTIES: l.onRoomProperties((ArrayList<RoomProperty>) data); break;
        case USER_LIST: l.onUserListReceived((UserListPacket) data); break;
        case USER_ENTER: l.onUserEnter((RoomUser) data); break;
        case CHAT_MESSAGE: l.onChatMessage((ChatMessage) data); break;
        case MEDIA_CONFIG: l.onMediaConfig((MediaConfig) data); break;
        case MIC_USER_LIST: l.onMicUserList((ArrayList<MicUser>) data); break;
        case ROOM_RELOADED: l.onRoomReloaded(); break;
        case MIC_USER_CHANGED: l.onMicUserChanged((MicUser) data); break;
        case AUDIO_INFO: l.onAudioInfo((AudioInfo) data); break;
        case PUBLIC_CHAT: l.onPublicChat((PublicChat) data); break;
        case PRIVATE_MESSAGE: l.onPrivateMessage((PrivateMessage) data); break;
        case CHAT_BROADCAST: l.onChatBroadcast((ChatMessage) data); break;
        case GIFT_SEND_RESULT: l.onGiftSendResult((GiftSendResult) data); break;
        case GIFT_SEND_FAILED: l.onGiftSendFailed((GiftSendFailure) data); break;
        case GIFT_BROADCAST: l.onGiftBroadcast((GiftBroadcast) data); break;
        case MANAGE_RESULT: l.onManageResult((ManageResult) data); break;
        case KICK_NOTICE: l.onKickNotice((KickNotice) data); break;
        case CONNECTION_LOST: l.onConnectionLost(); break;
        default: break;
        }
    }
}
