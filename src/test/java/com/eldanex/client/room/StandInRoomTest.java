package com.eldanex.client.room;

import android.os.Looper;

import com.eldanex.client.room.listener.RoomEventListener;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.client.room.model.MicUser;
import com.eldanex.client.room.model.RoomUser;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the in-process stand-in room that the room screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StandInRoomTest {

    private final MessageCounter session = MessageCounter.getInstance();
    /** Event names in the order heard, and the last packet of each. */
    private final List<String> heard = new ArrayList<String>();
    private final Map<String, Object> last = new HashMap<String, Object>();

    private final RoomEventListener listener = new RoomEventListener() {
        @Override public void onNeedPassword() { hear("needPassword", null); }
        @Override public void onEnterRoomFailed(EnterRoomResult r) { hear("enterFailed", r); }
        @Override public void onEnterRoomSuccess(EnterRoomResult r) { hear("entered", r); }
        @Override public void onConnectionLost() { hear("connectionLost", null); }
        @Override public void onRoomReloaded() { hear("reloaded", null); }
        @Override public void onRoomProperties(ArrayList<RoomProperty> p) { hear("properties", p); }
        @Override public void onUserListReceived(UserListPacket p) { hear("userList", p); }
        @Override public void onUserEnter(RoomUser u) { hear("userEnter", u); }
        @Override public void onChatMessage(ChatMessage m) { hear("chat" + m.type, m); }
        @Override public void onMediaConfig(MediaConfig c) { hear("mediaConfig", c); }
        @Override public void onMicUserList(ArrayList<MicUser> u) { hear("micUsers", u); }
        @Override public void onMicUserChanged(MicUser u) { hear("micUser", u); }
        @Override public void onPublicChat(PublicChat c) { hear("publicChat", c); }
        @Override public void onPrivateMessage(PrivateMessage m) { hear("privateMessage", m); }
        @Override public void onChatBroadcast(ChatMessage m) { hear("broadcast" + m.type, m); }
        @Override public void onManageResult(ManageResult r) { hear("manageResult", r); }
        @Override public void onKickNotice(KickNotice n) { hear("kickNotice", n); }
        @Override public void onGiftBroadcast(GiftBroadcast b) { hear("giftBroadcast", b); }
        @Override public void onGiftSendResult(GiftSendResult r) { hear("giftResult", r); }
        @Override public void onGiftSendFailed(GiftSendFailure f) { hear("giftFailed", f); }
    };

    private void hear(String name, Object packet) {
        heard.add(name);
        last.put(name, packet);
    }

    @SuppressWarnings("unchecked")
    private <T> T idleAndGet(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) last.remove(name);
    }

    private static RoomUser user(long id, String name) {
        return new RoomUser(id, name);
    }

    @Before
    public void setUp() {
        session.close(true);
        session.getRoomClient().setRoomDataListener(listener);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void enteringPutsTheUserInTheRoomAndLeavingTakesHimOut() {
        StandInRoom room = StandInRoom.get(101);
        room.name = "测试房";
        room.welcome = "欢迎光临";
        session.enterRoom(101, user(5001, "我"));
        assertTrue("events come after the call returns", heard.isEmpty());

        EnterRoomResult result = idleAndGet("entered");
        assertEquals("", result.reason);
        assertEquals(101, MessageCounter.currentRoomId);
        assertEquals("我", session.getUser(5001).name);
        ArrayList<RoomProperty> properties = (ArrayList<RoomProperty>) last.get("properties");
        assertEquals("测试房", properties.get(0).value);
        assertEquals("欢迎光临", properties.get(1).value);
        assertEquals(101, ((UserListPacket) last.get("userList")).roomId);
        assertEquals(1, ((ChatMessage) last.get("chat17")).count);
        assertTrue(heard.indexOf("reloaded") > heard.indexOf("mediaConfig"));

        room.addUser(user(5002, "访客"));
        assertEquals(5002, this.<RoomUser>idleAndGet("userEnter").id);
        assertEquals(2, ((ChatMessage) last.get("chat17")).count);

        session.leaveRoom(true);
        assertEquals(0, MessageCounter.currentRoomId);
        assertNull(session.getUser(5001));
        session.enterRoom(101, user(5001, "我"));
        idleAndGet("entered");
        assertEquals("the user is in the room once", 2, session.getUsers().size());
    }

    @Test
    public void aRoomWithAPasswordAsksForItAndEntersWithTheRightOne() {
        StandInRoom.get(102).password = "8888";
        session.enterRoom(102, user(5101, "我"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[needPassword]", heard.toString());
        assertEquals(0, MessageCounter.currentRoomId);

        session.password = "1111";
        session.getRequest().send();
        assertEquals("房间密码不正确", this.<EnterRoomResult>idleAndGet("enterFailed").reason);

        session.password = "8888";
        session.getRequest().send();
        assertEquals(5101, this.<EnterRoomResult>idleAndGet("entered").userId);
        assertEquals(102, MessageCounter.currentRoomId);
    }

    @Test
    public void chatAndPrivateMessagesComeBackAsTheyWereSent() {
        StandInRoom.get(103).addUser(user(5202, "主播"));
        session.enterRoom(103, user(5201, "我"));
        shadowOf(Looper.getMainLooper()).idle();

        session.sendChat(0, "大家好", false);
        PublicChat chat = idleAndGet("publicChat");
        assertEquals("大家", chat.receiver.name);
        assertEquals(5201, chat.message.senderId);
        assertEquals("大家好", chat.message.content);
        assertEquals(0, chat.message.privateFlag);

        session.sendChat(5202, "悄悄话", true);
        chat = idleAndGet("publicChat");
        assertEquals("主播", chat.receiver.name);
        assertEquals(1, chat.message.privateFlag);

        session.sendPrivateMessage(5202, "你好");
        PrivateMessage message = idleAndGet("privateMessage");
        assertEquals(1, message.status);
        assertEquals(5201, message.sender.id);
        assertEquals("你好", message.content);
        session.sendPrivateMessage(9999, "不在");
        assertEquals("not delivered to a user who is not there", 0,
                this.<PrivateMessage>idleAndGet("privateMessage").status);
    }

    @Test
    public void manageActionsGoByLevelAndAKickedUserIsNoticed() {
        StandInRoom room = StandInRoom.get(104);
        room.levels.put(5301L, 100);
        room.levels.put(5303L, 255);
        room.addUser(user(5302, "路人"));
        room.addUser(user(5303, "管理员"));
        session.enterRoom(104, user(5301, "我"));
        shadowOf(Looper.getMainLooper()).idle();

        session.sendRoomOperation(5301, 5302, (short) 3, 0, "扰乱秩序");
        ManageResult result = idleAndGet("manageResult");
        assertEquals(1, result.result);
        assertEquals(3, result.action);
        assertTrue(session.getUser(5302).isMuted());

        session.sendRoomOperation(5301, 5303, (short) 0, 30, "扰乱秩序");
        assertEquals("a higher level can't be kicked", 0, this.<ManageResult>idleAndGet("manageResult").result);
        session.sendRoomOperation(5301, 5302, (short) 0, 30, "扰乱秩序");
        assertEquals(1, this.<ManageResult>idleAndGet("manageResult").result);
        assertNull(session.getUser(5302));

        room.manage(5303, 5301, 0, 0, "刷屏");
        KickNotice notice = idleAndGet("kickNotice");
        assertEquals(1, notice.type);
        assertEquals(5303, notice.operatorId);
        assertEquals("刷屏", notice.reason);
        session.sendChat(0, "还在吗", false);
        assertNull("out of the room", idleAndGet("publicChat"));
    }

    @Test
    public void giftsAreChargedToTheBalanceAndPackageGiftsToTheirCount() {
        GiftItem rose = new GiftItem();
        rose.id = "11";
        rose.price = 30;
        GiftItem packed = new GiftItem();
        packed.id = "21";
        packed.count = 2;
        LinkedHashMap<String, ArrayList<GiftItem>> gifts = new LinkedHashMap<String, ArrayList<GiftItem>>();
        gifts.put("热门", new ArrayList<GiftItem>(java.util.Arrays.asList(rose)));
        gifts.put("背包", new ArrayList<GiftItem>(java.util.Arrays.asList(packed)));
        session.setGiftMap(gifts);
        StandInRoom.setBalance(5401, 100);
        StandInRoom.get(105).addUser(user(5402, "主播"));
        session.enterRoom(105, user(5401, "我"));
        shadowOf(Looper.getMainLooper()).idle();

        session.sendGift(5402, 11, 1, 3);
        GiftBroadcast.Info info = this.<GiftBroadcast>idleAndGet("giftBroadcast").info;
        assertEquals(11, info.baseGoodsId);
        assertEquals(3, info.count);
        assertEquals("主播", info.receiverName);
        session.sendGift(5402, 11, 1, 1);
        GiftSendFailure failure = idleAndGet("giftFailed");
        assertEquals("10 left, 30 needed", "余额不足", failure.message);
        assertEquals(1, failure.count);

        session.sendPackageGift(5402, 21, 1, 1);
        GiftSendResult result = idleAndGet("giftResult");
        assertEquals(1, result.result);
        assertEquals(1, result.sendCount);
        session.sendPackageGift(5402, 21, 1, 3);
        assertEquals(0, this.<GiftSendResult>idleAndGet("giftResult").result);

        session.sendFlower(5402);
        ChatMessage flower = idleAndGet("broadcast18");
        assertEquals(5401, flower.senderId);
        assertEquals(5402, flower.receiverId);
        assertEquals(1, flower.count);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aRoomWithAUserOnAMicNamesItsMediaServerAndALostConnectionIsReported() {
        StandInRoom room = StandInRoom.get(106);
        room.mediaHost = "media.test";
        room.mediaPort = 9000;
        room.sessionKey = 77;
        room.addUser(user(5502, "主播"));
        room.setMic(1, 5502);
        session.enterRoom(106, user(5501, "我"));

        EnterRoomResult result = idleAndGet("entered");
        assertEquals("media.test", result.serverAddress);
        assertEquals(9000, result.serverPort);
        assertEquals(3, result.options);
        assertEquals(77, session.sessionId);
        ArrayList<MicUser> micUsers = (ArrayList<MicUser>) last.get("micUsers");
        assertEquals(5502, micUsers.get(0).userId);
        assertEquals(1, session.getMicIndex(5502));
        assertEquals(5502, session.getAudioInfos()[1].speakerId);
        assertEquals(3, ((MediaConfig) last.get("mediaConfig")).videoConfigs.size());

        room.setMic(1, 0);
        assertEquals("off the mic", 1, this.<MicUser>idleAndGet("micUser").status);

        room.dropConnection();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("connectionLost"));
        assertEquals(0, MessageCounter.currentRoomId);
        session.enterRoom(106, user(5501, "我"));
        assertFalse(idleAndGet("entered") == null);
    }
}
