package com.eldanex.client.room.listener;

import com.eldanex.client.room.model.MicUser;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.packet.AudioInfo;
import com.eldanex.client.room.packet.ChatMessage;
import com.eldanex.client.room.packet.EnterRoomResult;
import com.eldanex.client.room.packet.GiftBroadcast;
import com.eldanex.client.room.packet.GiftSendFailure;
import com.eldanex.client.room.packet.GiftSendResult;
import com.eldanex.client.room.packet.KickNotice;
import com.eldanex.client.room.packet.ManageResult;
import com.eldanex.client.room.packet.MarqueeMessage;
import com.eldanex.client.room.packet.MediaConfig;
import com.eldanex.client.room.packet.PrivateMessage;
import com.eldanex.client.room.packet.PublicChat;
import com.eldanex.client.room.packet.RoomProperty;
import com.eldanex.client.room.packet.SystemMessage;
import com.eldanex.client.room.packet.UserChatMessage;
import com.eldanex.client.room.packet.UserListPacket;
import com.eldanex.client.room.packet.UserManageResult;
import com.eldanex.client.room.packet.UserNotice;

import java.util.ArrayList;

/**
 * Stand-in for the room client library: the events of a room, each called on the main thread. A
 * listener overrides the ones it handles; these do nothing.
 */
public class RoomEventListener {

    public void onConnected() {
    }

    public void onNeedPassword() {
    }

    public void onEnterRoomFailed(EnterRoomResult result) {
    }

    public void onEnterRoomSuccess(EnterRoomResult result) {
    }

    public void onConnectError(String error) {
    }

    public void onDisconnected() {
    }

    public void onConnectionLost() {
    }

    /** The room's seats, mics and speakers are loaded (after entering). */
    public void onRoomReloaded() {
    }

    public void onPrivateMessage(PrivateMessage message) {
    }

    public void onRoomProperties(ArrayList<RoomProperty> properties) {
    }

    public void onUserChatMessage(UserChatMessage message) {
    }

    public void onChatMessage(ChatMessage message) {
    }

    public void onChatBroadcast(ChatMessage message) {
    }

    public void onPublicChat(PublicChat chat) {
    }

    public void onSystemMessage(SystemMessage message) {
    }

    public void onMarqueeMessage(MarqueeMessage message) {
    }

    public void onManageResult(ManageResult result) {
    }

    public void onUserManageResult(UserManageResult result) {
    }

    public void onKickNotice(KickNotice notice) {
    }

    public void onUserNotice(UserNotice notice) {
    }

    public void onMicUserChanged(MicUser user) {
    }

    public void onMicUserList(ArrayList<MicUser> users) {
    }

    public void onUserEnter(RoomUser user) {
    }

    public void onUserUpdate(RoomUser user) {
    }

    public void onAudioInfo(AudioInfo info) {
    }

    public void onUserListReceived(UserListPacket packet) {
    }

    public void onMediaConfig(MediaConfig config) {
    }

    public void onGiftSendResult(GiftSendResult result) {
    }

    public void onGiftSendFailed(GiftSendFailure failure) {
    }

    public void onGiftBroadcast(GiftBroadcast broadcast) {
    }
}
