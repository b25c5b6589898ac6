package com.eldanex.guachat.activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.db.PrivateLetterDao;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private letters as user 2001 (阿杰): the conversations, one conversation, the kept copies. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Account account = new Account();
        account.uid = 2001;
        UserManager.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setAccount(null);
        server.stop();
    }

    private static int rows(MyListView list) {
        // -1 while no adapter is set, so awaits on a count keep waiting.
        return list.baseAdapter == null ? -1 : list.baseAdapter.getCount();
    }

    private static PrivateLetterActivity openLetters() throws Exception {
        final PrivateLetterActivity letters = Robolectric.buildActivity(PrivateLetterActivity.class).setup().get();
        // 2001 has two conversations, with 小雨 and 大伟.
        TestServer.await(() -> rows(letters.listView) == 2);
        return letters;
    }

    private static PrivateLetterDetailActivity openConversation(String friendId, String friendName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateLetterDetailActivity.class)
                .putExtra("friendId", friendId).putExtra("friendName", friendName).putExtra("userIcon", "");
        return Robolectric.buildActivity(PrivateLetterDetailActivity.class, intent).setup().get();
    }

    private static List<String> texts(PrivateLetterDetailActivity conversation) {
        List<String> texts = new ArrayList<String>();
        for (PrivateMessage message : conversation.adapter.items) {
            texts.add(message.text);
        }
        return texts;
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the button can post work to the main looper; idling runs it before the test
        // checks results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aLetterTypedInAConversationIsSentAndShows() throws Exception {
        final PrivateLetterDetailActivity conversation = openConversation("2002", "小雨");
        TestServer.await(() -> conversation.adapter.getCount() == 3);
        // Messages are listed oldest first.
        assertEquals(Arrays.asList("你好呀", "你好", "周末一起唱歌吧"), texts(conversation));
        // reading the conversation reads 小雨's letters
        assertTrue(server.find("letters", "id", "3").getBoolean("read"));

        conversation.messageInput.setText("好啊");
        conversation.findViewById(R.id.message_privatedetail_sendmessage_imagbut).performClick();
        TestServer.await(() -> conversation.adapter.getCount() == 4);

        assertEquals("好啊", texts(conversation).get(3));
        // The sent letter is shown as from the logged-in uid.
        assertEquals("2001", conversation.adapter.items.get(3).fromId);
        assertEquals("", conversation.messageInput.getText().toString());
        JSONArray letters = server.list("letters");
        JSONObject sent = letters.getJSONObject(letters.length() - 1);
        assertEquals("好啊", sent.getString("text"));
        assertEquals("2002", sent.getString("to"));

        // an empty box sends nothing
        conversation.findViewById(R.id.message_privatedetail_sendmessage_imagbut).performClick();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        // Still a single send request: the empty box was refused on the device.
        assertEquals(1, server.received("/message/sendmessage.do").size());
    }

    @Test
    public void whatTheFriendWritesMeanwhileArrivesThroughTheService() throws Exception {
        final PrivateLetterDetailActivity conversation = openConversation("2002", "小雨");
        TestServer.await(() -> conversation.adapter.getCount() == 3);
        // A letter added straight to the server, as if 小雨 had just written it.
        server.list("letters").put(new JSONObject().put("id", "9").put("from", "2002").put("to", "2001")
                .put("text", "在吗").put("time", System.currentTimeMillis()).put("read", false).put("deleted_by", new JSONArray()));

        ServiceController<PrivateLetterService> service = Robolectric.buildService(PrivateLetterService.class,
                new Intent().putExtra("friendId", "2002")).create().bind();
        // fetchMessages is called directly; the open conversation then gains the new letter
        // without asking the server itself.
        service.get().fetchMessages();
        TestServer.await(() -> conversation.adapter.getCount() == 4);
        assertEquals("在吗", texts(conversation).get(3));
        service.destroy();
    }

    @Test
    public void lettersStayOnTheDeviceAndShowFromThereWithoutTheNetwork() throws Exception {
        openLetters();
        final PrivateLetterDetailActivity conversation = openConversation("2002", "小雨");
        TestServer.await(() -> conversation.adapter.getCount() == 3);
        // Waits until the device copy holds both conversations and all three messages of the one
        // with 小雨, before the network goes away.
        TestServer.await(() -> PrivateLetterDao.queryLetters("9999", "2001").size() == 2
                && PrivateLetterDao.queryMessages("2001", "2002", String.valueOf(Long.MAX_VALUE)).size() == 3);

        // With the server stopped, requests fail and the screens can only read the device copy.
        server.stop();
        final PrivateLetterActivity offline = Robolectric.buildActivity(PrivateLetterActivity.class).setup().get();
        // The list still shows both conversations, alongside the network-failure toast.
        TestServer.await(() -> rows(offline.listView) == 2 && ShadowToast.showedToast("网络连接失败，请检查网络设置"));
        PrivateLetter first = offline.adapter.items.get(0);
        assertEquals("小雨", first.friendName);
        assertEquals("周末一起唱歌吧", first.text);

        final PrivateLetterDetailActivity offlineConversation = openConversation("2002", "小雨");
        TestServer.await(() -> offlineConversation.adapter.getCount() == 3);
        assertEquals(Arrays.asList("你好呀", "你好", "周末一起唱歌吧"), texts(offlineConversation));
    }

    @Test
    public void deletingAConversationRemovesIt() throws Exception {
        final PrivateLetterActivity letters = openLetters();
        TestServer.await(() -> PrivateLetterDao.queryLetters("9999", "2001").size() == 2);
        // the Message tab hosts the list; its confirm dialog belongs to the host
        shadowOf(letters).setParent(Robolectric.buildActivity(Activity.class).setup().get());

        // The long-press listener is called directly on row 0, 小雨's conversation.
        letters.listView.getOnItemLongClickListener().onItemLongClick(letters.listView, letters.listView.getChildAt(0), 0, 0);
        confirm();
        assertEquals(1, letters.adapter.getCount());
        assertEquals("大伟", letters.adapter.items.get(0).friendName);
        // The device copy loses the conversation at once; the server request follows
        // asynchronously.
        assertEquals(1, PrivateLetterDao.queryLetters("9999", "2001").size());
        TestServer.await(() -> server.received("/message/deleteletters.do").size() == 1);

        // from the conversation's "more" button, the list that is open drops it too
        PrivateLetterDetailActivity conversation = openConversation("2003", "大伟");
        conversation.findViewById(R.id.message_btn_more).performClick();
        confirm();
        // Deleting from inside the conversation closes it and also empties the list screen that is
        // still open.
        assertTrue(conversation.isFinishing());
        assertEquals(0, letters.adapter.getCount());
        TestServer.await(() -> server.received("/message/deleteletters.do").size() == 2);

        letters.refreshAll();
        // A fresh load from the server, waited for by its request count.
        TestServer.await(() -> server.received("/message/letters.do").size() == 2);
        // The extra 300 ms lets the answer be applied before checking that no deleted conversation
        // came back.
        TestServer.run(300);
        assertEquals(0, letters.adapter.getCount());
    }
}
