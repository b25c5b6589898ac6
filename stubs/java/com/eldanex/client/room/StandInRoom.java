package com.eldanex.client.room;

import android.text.TextUtils;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.client.room.model.MicUser;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.packet.AudioConfig;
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
import com.eldanex.client.room.packet.VideoConfig;
import com.eldanex.client.room.packet.enum_Room_Property;
import com.eldanex.client.room.protocol.MicSeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Stand-in for the room server: a plain in-process room, made on first use for any room id and
 * kept in memory. Entering succeeds (with the password when the room has one) and puts the user in
 * its user list; what the in-process client sends comes back to it as the room's events, built
 * from what was sent. Whoever starts the app or a test sets a room up: name, welcome, password,
 * mics and their media server, the users in it, the levels it gives and the users' balances.
 * Balances, held gifts and head pictures can be kept outside the room (account): the API server
 * stand-in keeps them with its users.
 */
public final class StandInRoom {
    private static final HashMap<Integer, StandInRoom> rooms = new HashMap<Integer, StandInRoom>();
    private static final HashMap<Long, Integer> balances = new HashMap<Long, Integer>();

    /** Where users' coins and held gifts are kept, when not in the room (the API server). */
    public interface Account {
        /** The user's coins, or -1 for a user it does not keep. */
        int balance(long userId);

        /** The user's head picture address, or null for a user it does not know. */
        String face(long userId);

        /** How many of the gift the user holds (the package), or -1 for a user it does not keep. */
        int held(long userId, int giftId);

        /** The user gave a gift: how many, and the coins it cost (0 for held gifts). */
        void gave(long userId, int giftId, int count, int coins);
    }

    /** Null: balances are the room's own (setBalance). */
    public static Account account;

    public final int roomId;
    public String name;
    public String welcome;
    public String password;
    public int micCount = 3;
    /** The media server of the mics; null: none. */
    public String mediaHost;
    public int mediaPort;
    public long sessionKey;
    /** Levels the room gives to users coming in (user id to level); manage rights go by level. */
    public final HashMap<Long, Integer> levels = new HashMap<Long, Integer>();

    final LinkedHashMap<Long, RoomUser> users = new LinkedHashMap<Long, RoomUser>();
    MicSeat[] seats = new MicSeat[0];
    AudioInfo[] audioInfos = new AudioInfo[0];
    /** The in-process client in this room, or null. */
    private RoomClient client;

    private StandInRoom(int roomId) {
        this.roomId = roomId;
    }

    public static synchronized StandInRoom get(int roomId) {
        StandInRoom room = rooms.get(roomId);
        if (room == null) {
            room = new StandInRoom(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    /** What the user can spend on gifts (0 unless set). */
    public static synchronized void setBalance(long userId, int balance) {
        balances.put(userId, balance);
    }

    private static synchronized int balance(long userId) {
        int kept = account != null ? account.balance(userId) : -1;
        return kept >= 0 ? kept : balances.containsKey(userId) ? balances.get(userId) : 0;
    }

    /** Another user comes into the room. */
    public void addUser(RoomUser user) {
        admit(user);
        if (client != null) {
            client.post(RoomClient.USER_ENTER, user);
            client.post(RoomClient.USER_LIST, userList());
            client.post(RoomClient.CHAT_MESSAGE, onlineCount());
        }
    }

    /** Puts a user of the room on a mic (user id 0, or one not in the room: frees it). */
    public void setMic(int index, long userId) {
        makeSeats();
        RoomUser user = users.get(userId);
        seats[index].user = user;
        seats[index].userId = user != null ? userId : 0;
        audioInfos[index].speakerId = seats[index].userId;
        if (client != null) {
            client.post(RoomClient.MIC_USER_CHANGED, micUser(seats[index]));
            client.post(RoomClient.AUDIO_INFO, audioInfos[index]);
        }
    }

    /**
     * A manage action by one user of the room on another: done when the operator's level is above
     * the target's. A kick puts the target out; the in-process client hears the result, or, when
     * it is the one kicked, the kick notice.
     */
    public void manage(long operatorId, long targetId, int action, int value, String reason) {
        RoomUser operator = users.get(operatorId);
        RoomUser target = users.get(targetId);
        boolean done = operator != null && target != null && operator != target && operator.level > target.level;
        RoomClient c = client;
        if (done && action == 3) {
            target.muted = value == 0;
        }
        if (done && action == 0) {
            users.remove(targetId);
            if (c != null && c.session.currentUser.id == targetId) {
                client = null;
                c.room = null;
                KickNotice notice = new KickNotice();
                notice.operatorId = operatorId;
                notice.targetId = targetId;
                notice.type = 1;
                notice.reason = reason;
                c.post(RoomClient.KICK_NOTICE, notice);
                return;
            }
        }
        if (c != null) {
            ManageResult result = new ManageResult();
            result.operatorId = operatorId;
            result.targetId = targetId;
            result.result = done ? 1 : 0;
            result.action = action;
            result.value = value;
            result.reason = reason;
            c.post(RoomClient.MANAGE_RESULT, result);
        }
    }

    /** The in-process client loses its connection to the room. */
    public void dropConnection() {
        RoomClient c = client;
        if (c != null) {
            leave(c);
            MessageCounter.currentRoomId = 0;
            c.post(RoomClient.CONNECTION_LOST, null);
        }
    }

    void enter(RoomClient c, RoomUser user, String pwd) {
        if (!TextUtils.isEmpty(password) && !password.equals(pwd)) {
            MessageCounter.currentRoomId = 0;
            if (TextUtils.isEmpty(pwd)) {
                c.post(RoomClient.NEED_PASSWORD, null);
            } else {
                EnterRoomResult failed = new EnterRoomResult();
                failed.reason = "房间密码不正确";
                c.post(RoomClient.ENTER_FAILED, failed);
            }
            return;
        }
        admit(user);
        makeSeats();
        client = c;
        c.room = this;
        c.session.entered(this);

        EnterRoomResult result = new EnterRoomResult();
        result.reason = "";
        result.userId = user.id;
        result.options = micCount;
        if (mediaHost != null) {
            result.serverAddress = mediaHost;
            result.serverPort = mediaPort;
        }
        c.post(RoomClient.ENTER_SUCCESS, result);
        ArrayList<RoomProperty> properties = new ArrayList<RoomProperty>();
        if (name != null) {
            properties.add(new RoomProperty(enum_Room_Property.enum_Room_Property_Name.getValue(), name));
        }
        if (welcome != null) {
            properties.add(new RoomProperty(enum_Room_Property.enum_Room_Property_Welcome.getValue(), welcome));
        }
        if (properties.size() > 0) {
            c.post(RoomClient.ROOM_PROPERTIES, properties);
        }
        c.post(RoomClient.USER_LIST, userList());
        c.post(RoomClient.USER_ENTER, user);
        c.post(RoomClient.CHAT_MESSAGE, onlineCount());
        c.post(RoomClient.MEDIA_CONFIG, mediaConfig());
        ArrayList<MicUser> micUsers = new ArrayList<MicUser>();
        for (MicSeat seat : seats) {
            if (seat.userId > 0) {
                micUsers.add(micUser(seat));
            }
        }
        if (micUsers.size() > 0) {
            c.post(RoomClient.MIC_USER_LIST, micUsers);
        }
        c.post(RoomClient.ROOM_RELOADED, null);
    }

    void leave(RoomClient c) {
        users.remove(c.session.currentUser.id);
        if (client == c) {
            client = null;
        }
        c.room = null;
    }

    void chat(RoomClient c, long receiverId, String content, boolean secret) {
        RoomUser receiver = receiverId == 0 ? new RoomUser(0, "大家") : users.get(receiverId);
        if (receiver == null) {
            return;
        }
        PublicChat chat = new PublicChat();
        chat.sender = c.session.currentUser;
        chat.receiver = receiver;
        chat.message = new ChatMessage();
        chat.message.senderId = chat.sender.id;
        chat.message.receiverId = receiverId;
        chat.message.content = content;
        chat.message.privateFlag = secret ? 1 : 0;
        c.post(RoomClient.PUBLIC_CHAT, chat);
    }

    void privateMessage(RoomClient c, long receiverId, String content) {
        PrivateMessage message = new PrivateMessage();
        message.sender = c.session.currentUser;
        message.content = content;
        message.status = users.containsKey(receiverId) ? 1 : 0;
        c.post(RoomClient.PRIVATE_MESSAGE, message);
    }

    /**
     * A paid gift costs its price times the count from the sender's balance and is told to the
     * room; a package or count gift needs as many in the sender's gift table and gets a result.
     */
    void gift(RoomClient c, long receiverId, int giftId, int count, boolean paid) {
        RoomUser sender = c.session.currentUser;
        RoomUser receiver = users.get(receiverId);
        GiftItem gift = c.session.getGift(String.valueOf(giftId));
        int balance = balance(sender.id);
        boolean kept = account != null && account.balance(sender.id) >= 0;
        // A kept user's held gifts are counted in the account, whatever the gift table says.
        boolean heldKept = kept && !paid;
        int held = heldKept ? account.held(sender.id, giftId) : gift != null ? gift.count : 0;
        if (receiver == null || gift == null && !heldKept || paid && gift.price * count > balance) {
            GiftSendFailure failure = new GiftSendFailure();
            failure.message = receiver == null || gift == null && !heldKept ? "赠送失败" : "余额不足";
            failure.giftId = giftId;
            failure.count = count;
            failure.senderId = sender.id;
            c.post(RoomClient.GIFT_SEND_FAILED, failure);
        } else if (paid) {
            if (kept) {
                account.gave(sender.id, giftId, count, gift.price * count);
            } else {
                setBalance(sender.id, balance - gift.price * count);
            }
            GiftBroadcast broadcast = new GiftBroadcast();
            GiftBroadcast.Info info = broadcast.info;
            info.goodsId = giftId;
            info.baseGoodsId = giftId;
            info.count = count;
            info.extra = "";
            info.senderId = sender.id;
            info.senderName = sender.name;
            info.senderFlag = sender.nobility;
            info.receiverId = receiverId;
            info.receiverName = receiver.name;
            info.receiverFlag = receiver.nobility;
            info.effect = sender.state;
            c.post(RoomClient.GIFT_BROADCAST, broadcast);
        } else {
            GiftSendResult result = new GiftSendResult();
            result.result = count <= held ? 1 : 0;
            if (kept && result.result == 1) {
                account.gave(sender.id, giftId, count, 0);
            }
            result.message = result.result == 1 ? "" : "礼物数量不足";
            result.giftId = giftId;
            result.sendCount = count;
            result.amount = count;
            result.senderId = sender.id;
            result.senderName = sender.name;
            result.senderFlag = sender.nobility;
            result.receiverId = receiverId;
            result.receiverName = receiver.name;
            result.receiverFlag = receiver.nobility;
            result.effect = sender.state;
            c.post(RoomClient.GIFT_SEND_RESULT, result);
        }
    }

    void flower(RoomClient c, long receiverId) {
        if (users.containsKey(receiverId)) {
            ChatMessage flower = new ChatMessage();
            flower.type = 18;
            flower.senderId = c.session.currentUser.id;
            flower.receiverId = receiverId;
            flower.count = 1;
            c.post(RoomClient.CHAT_BROADCAST, flower);
        }
    }

    private void admit(RoomUser user) {
        if (user.avatarUrl == null && account != null) {
            user.avatarUrl = account.face(user.id);
        }
        Integer level = levels.get(user.id);
        if (level != null) {
            user.level = level;
        }
        users.put(user.id, user);
    }

    private void makeSeats() {
        if (seats.length != micCount) {
            seats = new MicSeat[micCount];
            audioInfos = new AudioInfo[micCount];
            for (int i = 0; i < micCount; i++) {
                seats[i] = new MicSeat(i);
                audioInfos[i] = new AudioInfo();
                audioInfos[i].micIndex = i;
                audioInfos[i].width = i;
            }
        }
    }

    private MicUser micUser(MicSeat seat) {
        MicUser user = new MicUser(seat.userId, mediaHost, mediaPort);
        user.status = seat.userId > 0 ? 0 : 1;
        return user;
    }

    private UserListPacket userList() {
        UserListPacket packet = new UserListPacket();
        packet.roomId = roomId;
        return packet;
    }

    /** Online count message (type 17). */
    private ChatMessage onlineCount() {
        ChatMessage message = new ChatMessage();
        message.type = 17;
        message.count = users.size();
        return message;
    }

    /** A plain fixed format: 48 kHz stereo, 320x240 video at 15 frames a mic. */
    private MediaConfig mediaConfig() {
        MediaConfig config = new MediaConfig();
        config.micCount = micCount;
        config.frameRate = 15;
        config.audioConfig = new AudioConfig();
        config.audioConfig.channelCount = 2;
        config.audioConfig.sampleRate = 48000;
        config.audioConfig.uncompressedSampleBytes = 2;
        config.audioConfig.periodSize = 1024;
        config.audioConfig.frameSize = 960;
        config.audioConfig.compressedSampleBytes = 1;
        for (int i = 0; i < micCount; i++) {
            VideoConfig video = new VideoConfig();
            video.width = 320;
            video.height = 240;
            video.frameRate = 15;
            config.videoConfigs.add(video);
        }
        return config;
    }
}
