package com.eldanex.client.room;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.model.ServerInfo;
import com.eldanex.client.room.packet.AudioInfo;
import com.eldanex.client.room.protocol.MicSeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the room client library: the room session. It enters and leaves rooms through its
 * RoomClient, holds what the room told it (users, seats, speakers) and the gift table, and sends
 * what the user does in the room. getSession() is the session itself.
 */
public final class MessageCounter {
    private static MessageCounter instance;

    /** The room the session is in or entering; 0 for none. */
    public static int currentRoomId;

    /** The user the session entered with. */
    public RoomUser currentUser = new RoomUser();
    public int userCount;
    /** The server of the server list the session uses. */
    public ServerInfo session = new ServerInfo();
    public ArrayList<ServerInfo> servers;
    public byte serverStatus;
    /** The room password that the next enter request carries. */
    public String password;
    /** The room's media session key. */
    public long sessionId;
    public ArrayList<GiftItem> giftList = new ArrayList<GiftItem>();
    public ArrayList<String> tabList = new ArrayList<String>();
    public int unreadCount;

    private final RoomClient client = new RoomClient(this);
    private final HashMap<Long, Integer> userFlags = new HashMap<Long, Integer>();
    private LinkedHashMap<String, ArrayList<GiftItem>> giftMap = new LinkedHashMap<String, ArrayList<GiftItem>>();
    private LinkedHashMap<Long, RoomUser> users = new LinkedHashMap<Long, RoomUser>();
    private MicSeat[] seats = new MicSeat[0];
    private AudioInfo[] audioInfos = new AudioInfo[0];
    private int onlineCount;
    private EnterRoomRequest request;

    private MessageCounter() {
    }

    public static synchronized MessageCounter getInstance() {
        if (instance == null) {
            instance = new MessageCounter();
        }
        return instance;
    }

    public MessageCounter getSession() {
        return this;
    }

    public RoomClient getRoomClient() {
        return client;
    }

    public EnterRoomRequest getRequest() {
        return request;
    }

    /** Enters a room; the answer comes to the RoomClient's listener. */
    public void enterRoom(int roomId, RoomUser user) {
        if (request == null || request.roomId != roomId) {
            password = null;
        }
        request = new EnterRoomRequest(this, roomId, user);
        request.send();
    }

    void send(EnterRoomRequest r) {
        if (client.room != null) {
            client.room.leave(client);
        }
        currentUser = r.user;
        currentRoomId = r.roomId;
        if (servers != null && servers.size() > 0) {
            session = servers.get(0);
        }
        StandInRoom.get(r.roomId).enter(client, r.user, password);
    }

    /** Takes in the room just entered. */
    void entered(StandInRoom room) {
        users = room.users;
        seats = room.seats;
        audioInfos = room.audioInfos;
        sessionId = room.sessionKey;
        userCount = users.size();
    }

    public void setEntered(boolean entered) {
        currentRoomId = entered && request != null ? request.roomId : 0;
    }

    /** Leaves the room; clear also drops what the room told the session. */
    public void leaveRoom(boolean clear) {
        if (client.room != null) {
            client.room.leave(client);
        }
        currentRoomId = 0;
        if (clear) {
            users = new LinkedHashMap<Long, RoomUser>();
            seats = new MicSeat[0];
            audioInfos = new AudioInfo[0];
            userFlags.clear();
            userCount = 0;
            onlineCount = 0;
        }
    }

    public void leaveRoom() {
        leaveRoom(true);
    }

    /** Leaves the room and forgets the enter request and its password. */
    public void close(boolean clear) {
        leaveRoom(clear);
        request = null;
        password = null;
    }

    public RoomUser getUser(long id) {
        return users.get(id);
    }

    public ArrayList<RoomUser> getUsers() {
        return new ArrayList<RoomUser>(users.values());
    }

    public int getUserCount() {
        return userCount;
    }

    public Map<Long, Integer> getUserFlags() {
        return userFlags;
    }

    public MicSeat[] getSeats() {
        return seats;
    }

    /** The seat index of the user, -1 when the user is on no mic. */
    public int getMicIndex(int userId) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i].userId == userId) {
                return i;
            }
        }
        return -1;
    }

    public AudioInfo[] getAudioInfos() {
        return audioInfos;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int count) {
        onlineCount = count;
    }

    public LinkedHashMap<String, ArrayList<GiftItem>> getGiftMap() {
        return giftMap;
    }

    /** The gift table by category; giftList holds all its gifts. */
    public void setGiftMap(LinkedHashMap<String, ArrayList<GiftItem>> map) {
        giftMap = map != null ? map : new LinkedHashMap<String, ArrayList<GiftItem>>();
        giftList = new ArrayList<GiftItem>();
        for (ArrayList<GiftItem> gifts : giftMap.values()) {
            giftList.addAll(gifts);
        }
    }

    public GiftItem getGift(String id) {
        for (ArrayList<GiftItem> gifts : giftMap.values()) {
            for (GiftItem gift : gifts) {
                if (gift.id != null && gift.id.equals(id)) {
                    return gift;
                }
            }
        }
        return null;
    }

    /** A line in the public chat to everyone (receiver 0) or to one user; secret: for that user only. */
    public void sendChat(long receiverId, String content, boolean secret) {
        if (client.room != null) {
            client.room.chat(client, receiverId, content, secret);
        }
    }

    public void sendPrivateMessage(long receiverId, String content) {
        if (client.room != null) {
            client.room.privateMessage(client, receiverId, content);
        }
    }

    /** A gift bought with the user's balance. */
    public void sendGift(long receiverId, int giftId, int giftType, int count) {
        if (client.room != null) {
            client.room.gift(client, receiverId, giftId, count, true);
        }
    }

    /** A count gift, limited by what the user holds. */
    public void sendCountGift(long receiverId, int giftId, int giftType, int count) {
        if (client.room != null) {
            client.room.gift(client, receiverId, giftId, count, false);
        }
    }

    /** A gift from the user's package. */
    public void sendPackageGift(long receiverId, int giftId, int giftType, int count) {
        if (client.room != null) {
            client.room.gift(client, receiverId, giftId, count, false);
        }
    }

    public void sendFlower(long receiverId) {
        if (client.room != null) {
            client.room.flower(client, receiverId);
        }
    }

    /** A manage action (0 kick, 3 text mute with value 0 mute, 1 unmute, ...) on a user. */
    public void sendRoomOperation(long operatorId, long targetId, short action, int value, String reason) {
        if (client.room != null) {
            client.room.manage(operatorId, targetId, action, value, reason);
        }
    }
}
