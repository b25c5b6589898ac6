/*
 * Drives the recharge screens under Robolectric against a local test server that records each
 * request and keeps users and pay_orders tables. Each test starts the server, reports a connected
 * Wi-Fi network and logs in user 10001, whose balance the asserts read as 1200 coins. tearDown
 * puts the payment answer back, closes the loading view and any room, and stops the server. Tests
 * click through the channel page, the amount page and the payment screens, building each next
 * screen from the Intent the previous one started, taken with next() or forResult(). They then
 * check the sent order, the stored order's state and the balance. Because screens are built by
 * hand, a payment screen's result is passed back with receiveResult.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.eldanex.client.room.MessageCounter;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.eldanex.guachat.ui.room.RoomPanel;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.server.StandInServer;
import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge: the channels, the amount page and its checks, Alipay orders that the stand-in leaves
 * unpaid, web pay, phone cards, and the failure and success pages' buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Started fresh in setUp and stopped in tearDown; tests read its recorded requests and its
     * tables.
     */
    private StandInServer server;
    /**
     * JUnit makes a new instance per test, so this stays null except in the test that enters a
     * room, and tearDown closes it only when it is set.
     */
    private ActivityController<RoomActivity> room;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the ConnectivityManager shadow's active network to a connected Wi-Fi network, so
        // any network check in the screens sees a connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every test runs as user 10001, and the balance asserts expect 1200 coins to remain
        // unless a payment succeeds.
        MePageTest.logIn("10001", "123456");
    }

    @After
    public void tearDown() {
        // The answer set through AliPay.answer outlives a test, so each test ends by putting back
        // the answer under which a payment ends on the fail page with this message.
        AliPay.answer("6001", "用户中途取消");
        ScreenUtils.dismissLoading();
        if (room != null) {
            // Runs the room through pause, stop and destroy so it is not left alive for the next
            // test.
            room.pause().stop().destroy();
        }
        server.stop();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Builds the Activity of the given type from the Intent through MePageTest.start.
        return MePageTest.start(intent, type);
    }

    /** The screen started last (the ones before it are dropped). */
    private static Intent next(Activity activity) throws Exception {
        // Waits for at least one start, since a screen may open only after a server reply. It then
        // drains the queue and returns the last Intent, so later calls see only newer starts.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent last = null;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = intent;
        }
        return last;
    }

    /** The screen started last for a result (the started ones are dropped). */
    private static ShadowActivity.IntentForResult forResult(Activity activity) {
        // Takes the oldest start-for-result, then empties the plain start queue so a later next()
        // sees only screens started after this point.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return started;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page's view at the index in its layout (the result page's buttons have no ids). */
    private static View button(Activity activity, int index) {
        // The content frame's first child is the inflated layout root, so the index counts the
        // root's direct children in layout order.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    private JSONArray orders() throws Exception {
        // Reads the server's pay_orders table afresh on each call.
        return server.list("pay_orders");
    }

    @Test
    public void roomRechargeByAlipayMakesAnUnpaidOrderAndOpensTheFailPage() throws Exception {
        // Enters room 2001 the way the app does, which queues a RoomActivity start on the
        // application; the next line builds the room from that Intent.
        ScreenUtils.enterRoom(RuntimeEnvironment.getApplication(), "2001", "房间", "", "", "test");
        room = Robolectric.buildActivity(RoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // onItemClick below needs roomPanel, which is there only once the room has loaded and
        // MessageCounter reports room 2001.
        TestServer.await(() -> MessageCounter.currentRoomId == 2001 && room.get().roomPanel != null);
        // The click position is looked up from the tile's string in titleIds, so the test follows
        // the panel's tile order.
        room.get().roomPanel.onItemClick(null, null, RoomPanel.titleIds.indexOf(R.string.room_tile_recharge), 0);
        ShadowActivity.IntentForResult recharge = forResult(room.get());
        assertEquals(2300, recharge.requestCode);
        assertEquals("2001", recharge.intent.getStringExtra("roomid"));

        RechargeActivityV2 channels = start(recharge.intent, RechargeActivityV2.class);
        // With no fixed amount in the Intent all four channels show, unlike the fixed-amount test,
        // where the phone card button is gone.
        for (int id : new int[] { R.id.btn_chinapay, R.id.btn_bank, R.id.btn_aliapy, R.id.btn_phonecard_pay }) {
            assertEquals(View.VISIBLE, channels.findViewById(id).getVisibility());
        }
        channels.findViewById(R.id.btn_chinapay).performClick();
        RechargeOrderActivity amounts = start(next(channels), RechargeOrderActivity.class);
        assertEquals("1", amounts.getIntent().getStringExtra("pay_type"));
        // The balance arrives from the server after start, so its text is awaited. The default
        // choice is 30, shown as 18000 coins, which is 600 coins per unit.
        TestServer.await(() -> text(amounts, R.id.balance_text).equals(" 啾啾币: 1200 枚"));
        assertEquals("30元", text(amounts, R.id.cricie));
        assertEquals("18000个", text(amounts, R.id.coin_total_text));
        assertEquals(View.INVISIBLE, amounts.findViewById(R.id.hello).getVisibility());
        assertEquals(View.GONE, amounts.findViewById(R.id.india).getVisibility());

        // Picking the second preset shows 30000 coins, which at 600 per unit is the amount 50 sent
        // in the order below.
        amounts.findViewById(R.id.dollar_2).performClick();
        assertEquals("30000个", text(amounts, R.id.coin_total_text));
        amounts.findViewById(R.id.recharge).performClick();
        // The order request goes out, the payment answer in force is not a paid one, and the
        // amount page starts the fail screen.
        Intent fail = next(amounts);
        assertEquals(RechargeFailActivity.class.getName(), fail.getComponent().getClassName());
        Map<String, String> order = server.received("/pay/alipayorder.do").get(0);
        assertEquals("50", order.get("amount"));
        assertEquals("2001", order.get("roomid"));
        // The server keeps exactly one order, still unpaid, and the balance stays at 1200, so
        // nothing was credited.
        assertEquals(1, orders().length());
        assertEquals("unpaid", orders().getJSONObject(0).getString("state"));
        assertEquals(1200, server.find("users", "guagua_id", "10001").getInt("coins"));

        RechargeFailActivity failPage = start(fail, RechargeFailActivity.class);
        // The fail page shows the message that came back with the payment answer.
        assertEquals("用户中途取消", text(failPage, R.id.rsv_fail_text));
        assertEquals(View.VISIBLE, failPage.findViewById(R.id.rsv_fail_text).getVisibility());
    }

    @Test
    public void fixedAmountOrdersAtOnceAndOnlyAPaidAnswerShowsSuccess() throws Exception {
        // The extras coin 10 and hasMoney true give a fixed amount. The channel button then orders
        // at once for 10 without the amount page, and type is passed on as pay_type.
        Intent intent = new Intent().putExtra("coin", 10).putExtra("hasMoney", true).putExtra("roomid", "2001")
                .putExtra("type", "1").putExtra("payedUserId", "10001");
        RechargeActivityV2 channels = Robolectric.buildActivity(RechargeActivityV2.class, intent).setup().get();
        // With a fixed amount the phone card channel and phone_line are hidden.
        assertEquals(View.GONE, channels.findViewById(R.id.btn_phonecard_pay).getVisibility());
        assertEquals(View.GONE, channels.findViewById(R.id.phone_line).getVisibility());

        channels.findViewById(R.id.btn_chinapay).performClick();
        // The first click, under the answer set in tearDown, ends on the fail screen.
        Intent fail = next(channels);
        assertEquals(RechargeFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("1", fail.getStringExtra("pay_type"));
        assertEquals("10", server.received("/pay/alipayorder.do").get(0).get("amount"));

        // Under this answer the same click ends on the result page. Its coin extra is 10 times
        // 600, which is 6000, and the channel page finishes itself.
        AliPay.answer("9000", "");
        channels.findViewById(R.id.btn_chinapay).performClick();
        Intent success = next(channels);
        assertEquals(RechargeResultActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(6000L, success.getLongExtra("coin", 0));
        assertTrue(channels.isFinishing());
    }

    @Test
    public void webPayRefusesNoAmountAndOverTheCapThenOpensTheStandInsPage() throws Exception {
        // The wealth page's title button starts the same channel page for a result.
        MyWealthActivity wealth = Robolectric.buildActivity(MyWealthActivity.class).setup().get();
        wealth.findViewById(R.id.title_button_right).performClick();
        RechargeActivityV2 channels = start(forResult(wealth).intent,
                RechargeActivityV2.class);
        // After the amount page, this channel's order opens a web page instead of a fail page.
        channels.findViewById(R.id.btn_aliapy).performClick();
        RechargeOrderActivity amounts = start(next(channels), RechargeOrderActivity.class);

        // Tapping the hint reveals the free-amount field. With nothing typed the total is 0 coins,
        // and recharge is refused with a toast.
        amounts.findViewById(R.id.custom_amount_hint).performClick();
        EditText custom = (EditText) amounts.findViewById(R.id.custom_amount_text);
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals("0个", text(amounts, R.id.coin_total_text));
        amounts.findViewById(R.id.recharge).performClick();
        assertEquals("请选择或者输入充值金额", ShadowToast.getTextOfLatestToast());

        // An amount of 40000 is over the cap that the toast names, so no screen starts.
        custom.setText("40000");
        amounts.findViewById(R.id.recharge).performClick();
        assertEquals("单笔充值超过限额（3万），请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(amounts).getNextStartedActivity());

        // Typing 100 gives 100 times 600 coins, and recharge then starts the web page for a
        // result.
        custom.setText("100");
        assertEquals("60000个", text(amounts, R.id.coin_total_text));
        amounts.findViewById(R.id.recharge).performClick();
        Intent web = forResult(amounts).intent;
        WebRechargeActivity page = start(web, WebRechargeActivity.class);
        String loaded = shadowOf((WebView) page.findViewById(R.id.web_recharge)).getLastLoadedUrl();
        // The URL carries the typed amount and the payer id, followed by further parameters that
        // are not checked.
        assertTrue(loaded, loaded.startsWith(server.url() + "/pay/webpay.do?amount=100&payeduserid=10001&"));

        // The page is finished without a payment, and its result code and data are handed back to
        // the amount page, which then opens the fail screen.
        page.finish();
        shadowOf(amounts).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(RechargeFailActivity.class.getName(), next(amounts).getComponent().getClassName());
    }

    @Test
    public void bankCardOrderGoesToTheUnionPayPlugInWhichLeavesItUnpaid() throws Exception {
        // Built with no extras, the channel page shows the bank channel used here.
        RechargeActivityV2 channels = Robolectric.buildActivity(RechargeActivityV2.class).setup().get();
        channels.findViewById(R.id.btn_bank).performClick();
        RechargeOrderActivity amounts = start(next(channels), RechargeOrderActivity.class);
        // Drains the start-for-result entries already queued, so forResult below returns the
        // plug-in's Intent.
        while (shadowOf(amounts).getNextStartedActivityForResult() != null) {
        }
        amounts.findViewById(R.id.recharge).performClick();
        // The plug-in starts only after the order reply, so the test waits for it.
        TestServer.await(() -> shadowOf(amounts).peekNextStartedActivityForResult() != null);
        Intent plugIn = forResult(amounts).intent;
        // The plug-in gets the server's order id as paydata.
        assertEquals(orders().getJSONObject(0).getString("orderid"), plugIn.getStringExtra("paydata"));
        PayActivity pay = start(plugIn, PayActivity.class);
        // The plug-in screen is built directly and its result is passed back; the amount page then
        // opens the fail screen while the order stays unpaid and the balance unchanged.
        shadowOf(amounts).receiveResult(plugIn, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(RechargeFailActivity.class.getName(), next(amounts).getComponent().getClassName());
        assertEquals("unpaid", orders().getJSONObject(0).getString("state"));
        assertEquals(1200, server.find("users", "guagua_id", "10001").getInt("coins"));
    }

    @Test
    public void phoneBillOpensTheStandInsPlainPage() throws Exception {
        // The mobile button of the older RechargeActivity starts the web page for a result.
        RechargeActivity old = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        old.findViewById(R.id.btn_mobile_pay).performClick();
        WebRechargeActivity page = start(forResult(old).intent, WebRechargeActivity.class);
        String loaded = shadowOf((WebView) page.findViewById(R.id.web_recharge)).getLastLoadedUrl();
        assertEquals(server.url() + "/system/phonepayindex.do", loaded);
        // Fetches the loaded URL over HTTP from the running server and checks the page body, so
        // the address is actually served and not just formed.
        String html = new String(new java.net.URL(loaded).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("手机话费充值"));
    }

    @Test
    public void phoneCardChecksTheCardAndShowsTheUnpaidAnswer() throws Exception {
        RechargeActivityV2 channels = Robolectric.buildActivity(RechargeActivityV2.class).setup().get();
        channels.findViewById(R.id.btn_phonecard_pay).performClick();
        // The phone card channel first asks for the operator. The unioncom row passes phone_type
        // china_union to the amount page, whose default choice is 20.
        RechargePhonePayActivity operators = start(next(channels), RechargePhonePayActivity.class);
        operators.findViewById(R.id.unioncom_ll).performClick();
        RechargeOrderActivity amounts = start(next(operators), RechargeOrderActivity.class);
        assertEquals("china_union", amounts.getIntent().getStringExtra("phone_type"));
        assertEquals("20元", text(amounts, R.id.cricie));
        assertEquals(View.GONE, amounts.findViewById(R.id.india).getVisibility());
        // Recharge here starts the card form for a result, carrying the chosen amount.
        amounts.findViewById(R.id.recharge).performClick();
        PhoneCardRechargeActivity card = start(forResult(amounts).intent,
                PhoneCardRechargeActivity.class);
        assertEquals("20元", text(card, R.id.phone_card_recharge_amount));

        EditText number = (EditText) card.findViewById(R.id.card_recharge_card_num);
        EditText password = (EditText) card.findViewById(R.id.card_recharge_card_pwd);
        // The number field groups the digits in fours as they are typed, while the request below
        // gets them without spaces.
        number.setText("123456789012345");
        assertEquals("1234 5678 9012 345", number.getText().toString());
        // An 18-digit password is refused with a toast before anything is sent; the 19-digit one
        // below passes the local check.
        password.setText("123456789012345678");
        card.findViewById(R.id.phone_card_recharge_submit_button).performClick();
        assertEquals("序列号或卡密输入错误", ShadowToast.getTextOfLatestToast());

        password.setText("1234567890123456789");
        card.findViewById(R.id.phone_card_recharge_submit_button).performClick();
        // The server leaves the card unpaid, and the page shows that as a toast, which is awaited
        // because it follows the reply.
        TestServer.await(() -> "充值卡支付未成功，呱呱币没有到账".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.received("/pay/phonecard.do").get(0);
        // Both cardtype and amount carry the 20 chosen on the amount page.
        assertEquals("20", sent.get("cardtype"));
        assertEquals("20", sent.get("amount"));
        assertEquals("123456789012345", sent.get("cardno"));
        assertEquals("unpaid", orders().getJSONObject(0).getString("state"));
        assertEquals(1200, server.find("users", "guagua_id", "10001").getInt("coins"));
    }

    @Test
    public void failPageContinuesOrEntersTheServiceRoomAndResultPageReturns() throws Exception {
        // roomOrOtherKey tells the page where it was opened from, here room 2001.
        Intent fromRoom = new Intent().putExtra(RechargeFailActivity.roomOrOtherKey, "RoomActivity:2001");
        RechargeFailActivity fail = Robolectric.buildActivity(RechargeFailActivity.class, fromRoom).setup().get();
        Thread.sleep(600);
        // Entering the service room is asked in a dialog, and its negative button is the one that
        // goes on to start the room.
        fail.findViewById(R.id.rsv_enter_server_room).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent service = next(fail);
        assertEquals(RoomActivity.class.getName(), service.getComponent().getClassName());
        // The service room travels as ShareData with type 2000 and its title, and referKey marks
        // the fail page as the source.
        assertEquals(2000, ((ShareData) service.getSerializableExtra("roomDetail")).type);
        assertEquals("增值服务咨询", ((ShareData) service.getSerializableExtra("roomDetail")).title);
        assertEquals("Recharge_Fail", service.getStringExtra("referKey"));

        Thread.sleep(600);
        // Continue restarts the channel page with CLEAR_TOP and finishes the fail page.
        fail.findViewById(R.id.rsv_continue_recharge).performClick();
        Intent again = next(fail);
        assertEquals(RechargeActivityV2.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(fail.isFinishing());

        // The result page's buttons have no ids, so button() picks them by position, and each
        // click gets a freshly built page.
        RechargeResultActivity result = Robolectric.buildActivity(RechargeResultActivity.class).setup().get();
        button(result, 1).performClick();
        // Button 1 starts its screen without needFinish set.
        assertFalse(next(result).getBooleanExtra("needFinish", false));
        result = Robolectric.buildActivity(RechargeResultActivity.class).setup().get();
        button(result, 2).performClick();
        Intent back = next(result);
        // Button 2 sets needFinish, and a channel page built from that Intent finishes itself
        // during setup.
        assertTrue(back.getBooleanExtra("needFinish", false));
        assertTrue(Robolectric.buildActivity(RechargeActivityV2.class, back).setup().get().isFinishing());
    }
}
