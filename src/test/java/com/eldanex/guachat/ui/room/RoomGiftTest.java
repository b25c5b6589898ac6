/*
 * Drives the gift features of RoomActivity under Robolectric with a StandInServer per test,
 * checking both the screen and what the server's data holds afterwards, such as coins and package
 * counts. setUp reports Wi-Fi, logs in user 10001 and clears MessageCounter's gift map. enter
 * opens a room, waits for the room, its anchor and RoomController's gifts by category, and marks
 * the public chat page loaded so scripts reach it. The helpers work on the open gift panel:
 * openPanel waits until it is ready, choose finds a gift's page and cell through the static
 * PoolEntry pool, setCount fills the count field and send taps send past GButton's one-second
 * guard.
 */
package com.eldanex.guachat.ui.room;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.adapter.GiftAdapter;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.db.GiftDao;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.gift.ShapeAnimView;
import com.eldanex.guachat.model.PoolEntry;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.ui.personal.RechargeActivityV2;
import com.eldanex.guachat.ui.personal.RechargeFailActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.StorageDirs;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.GButton;
import com.eldanex.guachat.widget.GiftDialog;
import com.eldanex.guachat.widget.GiftPageLinearLayout;
import com.eldanex.lib.gif.GifView;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.server.StandInServer;
import com.imbryk.viewPager.LoopViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gifts in a live room: the gift panel (pages from the stand-in, balance, receiver, count), paid
 * gifts through the stand-in room with their chat line and animation, the recharge offer when the
 * balance is short, counts that can't be sent, flowers and package gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

    private StandInServer server;
    /**
     * Null until enter runs; tearDown destroys the activity only when this is set.
     */
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Logs in user 10001 and waits for the dispatcher's login callback, which stores the
        // account in UserSession; every gift here is sent by that account, whose coins the
        // server's users table holds.
        final boolean[] done = { false };
        ApiResultStub listener = new ApiResultStub() {
            @Override
            public void onLoginFinish(UserAccount account) {
                UserSession.setLogin(account);
                done[0] = true;
            }
        };
        LoginStateManager.getInstance().getDispatcher().addListener(listener);
        new LoginService("test").login("10001", "123456");
        TestServer.await(() -> done[0]);
        LoginStateManager.getInstance().getDispatcher().removeListener(listener);
        // As in a new start of the app: no gift table yet.
        MessageCounter.getInstance().setGiftMap(null);
    }

    @After
    public void tearDown() {
        ScreenUtils.dismissLoading();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserSession.clearLogin();
        server.stop();
    }

    /** Enters the seed room as its tile does and waits for the user's package. */
    private void enter(int roomId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenUtils.enterRoom(app, String.valueOf(roomId), "房间", "", "", "test");
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        activity = controller.get();
        // Beside the room id, the wait needs the anchor, whom the panel names as receiver, and
        // RoomController's gift categories, from which the panel's pages are built.
        TestServer.await(() -> MessageCounter.currentRoomId == roomId && activity.anchorView.getAnchor() != null
                && RoomController.getInstance().giftsByCategory != null);
        // The public page is marked loaded at once, so gift and flower scripts are loaded into it
        // rather than held back.
        shadowOf(activity.firstPage).getWebViewClient().onPageFinished(activity.firstPage, ChatView.PAGE);
    }

    private View panel(int id) {
        // Views are looked up in the gift dialog, not in the activity, as the panel lives in the
        // dialog's own window.
        return activity.giftDialog.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) panel(id)).getText().toString();
    }

    private void openPanel() throws Exception {
        activity.findViewById(R.id.guagua_send_gift).performClick();
        // The panel is ready when the dialog shows, the balance has text and the first category
        // tab, tag 0, exists.
        TestServer.await(() -> activity.giftDialog.isShowing() && text(R.id.balance_txt).length() > 0
                && panel(R.id.gift_tabs).findViewWithTag(0) != null);
    }

    /** Taps the gift on the panel's pages. */
    private void choose(String giftId) {
        // PoolEntry.pool holds one list of gifts per pager page; the gift's page and position are
        // found there, the pager is moved without animation, and that position's grid cell is
        // built and clicked.
        LoopViewPager pager = (LoopViewPager) panel(R.id.viewpager);
        for (int i = 0; i < PoolEntry.pool.size(); i++) {
            ArrayList<GiftItem> gifts = PoolEntry.pool.get(i).entries;
            for (int k = 0; k < gifts.size(); k++) {
                if (gifts.get(k).id.equals(giftId)) {
                    pager.setCurrentItem(i, false);
                    // instantiateItem returns the page layout, whose first child is the gift grid.
                    GridView grid = (GridView) ((GiftPageLinearLayout) pager.getAdapter()
                            .instantiateItem(pager, pager.getCurrentItem())).getChildAt(0);
                    grid.getAdapter().getView(k, null, grid).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no gift " + giftId);
    }

    private String lastScript() {
        // The last javascript: URL loaded into the public chat page.
        return shadowOf(activity.firstPage).getLastLoadedUrl();
    }

    /**
     * Setting the text alone enables or disables send, as aCountOfZeroOrNoneIsNotSent checks.
     */
    private void setCount(String count) {
        ((EditText) panel(R.id.gift_count)).setText(count);
    }

    /** Taps send (a GButton, which takes one tap a second; its last tap is kept from earlier tests) as a second after the last tap. */
    private void send() throws Exception {
        // lastClickTime is a static field, so setLong takes null for the object; five seconds back
        // lets this tap through whatever tapped before.
        Field last = GButton.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, System.currentTimeMillis() - 5000);
        panel(R.id.gift_send).performClick();
    }

    private static void deleteAll(File file) {
        // Deletes a tree depth first; listFiles gives null for a plain file or a missing path,
        // which ends the recursion there.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        file.delete();
    }

    private int coins() throws Exception {
        // Reads user 10001's coins from the server's users table, so payments are checked where
        // they are kept rather than on the screen.
        return server.find("users", "guagua_id", "10001").getInt("coins");
    }

    @Test
    public void panelShowsTheStandInsGiftsTheBalanceAndTheReceiver() throws Exception {
        enter(2001);
        openPanel();
        ArrayList<String> kept = new ArrayList<String>();
        // GiftDao now holds the gifts from the server's list, loaded when the room was entered.
        for (GiftItem gift : GiftDao.getAllGifts()) {
            kept.add(gift.name);
        }
        assertTrue(kept.toString(), kept.contains("玫瑰") && kept.contains("跑车") && kept.contains("棒棒糖"));
        View tabs = panel(R.id.gift_tabs);
        // The server's two categories plus the package tab make three tabs, and there is no
        // fourth.
        assertEquals("热门", ((TextView) tabs.findViewWithTag(0)).getText().toString());
        assertEquals("豪华", ((TextView) tabs.findViewWithTag(1)).getText().toString());
        assertEquals("背包", ((TextView) tabs.findViewWithTag(2)).getText().toString());
        assertEquals(null, tabs.findViewWithTag(3));
        // The balance shows user 10001's 1200 coins and the receiver button names the room's
        // anchor.
        assertEquals("余额：1200呱币", text(R.id.balance_txt));
        assertEquals("小美", text(R.id.panel_btn));

        choose("1001");
        assertEquals("玫瑰", text(R.id.gift_title));
        // a row that the grid hands back for another gift shows that gift
        LoopViewPager pager = (LoopViewPager) panel(R.id.viewpager);
        GridView grid = (GridView) ((GiftPageLinearLayout) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getChildAt(0);
        // Which of the first two cells holds the chosen gift depends on the page's order, so rose
        // is its index and 1 - rose is the other.
        int rose = grid.getAdapter().getItem(0) == GiftDialog.currentGift ? 0 : 1;
        View row = grid.getAdapter().getView(1 - rose, grid.getAdapter().getView(rose, null, grid), grid);
        assertEquals(PoolEntry.pool.get(pager.getCurrentItem()).entries.get(1 - rose).name,
                ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        // An up touch on the count field shows the input panel with its grid of preset counts.
        panel(R.id.gift_count).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, panel(R.id.input_panel).getVisibility());
        GridView counts = (GridView) panel(R.id.giftBagGrid);
        // Position 6 of the preset grid sets the count to 99, which enables send.
        counts.performItemClick(null, 6, 0);
        assertEquals("99", text(R.id.gift_count));
        assertTrue(panel(R.id.gift_send).isEnabled());

        // The receiver button opens the user panel for choosing who receives the gift.
        panel(R.id.panel_btn).performClick();
        assertTrue(activity.giftDialog.getUserPanel().isShowing());
    }

    @Test
    public void withoutTheGiftListThePanelShowsTheGiftsKeptInGiftDao() throws Exception {
        GiftItem kept = new GiftItem();
        kept.id = "1001";
        kept.baseGoodId = "1001";
        kept.name = "玫瑰";
        kept.typeId = "1";
        kept.category = "热门";
        kept.price = 10;
        // A gift saved in GiftDao beforehand, with the gift list request failing, leaves the panel
        // on the kept gift: one category tab and the package tab.
        GiftDao.saveGifts(new ArrayList<GiftItem>(java.util.Collections.singletonList(kept)));
        server.on("/gift/list.do", request -> StandInServer.fail(1, "系统繁忙"));
        enter(2015);
        openPanel();
        View tabs = panel(R.id.gift_tabs);
        assertEquals("热门", ((TextView) tabs.findViewWithTag(0)).getText().toString());
        assertEquals("背包", ((TextView) tabs.findViewWithTag(1)).getText().toString());
        assertEquals(null, tabs.findViewWithTag(2));
        choose("1001");
        assertEquals("玫瑰", text(R.id.gift_title));
    }

    @Test
    public void aGiftPaidForGoesThroughTheRoomIntoTheChatWithItsShapeAnimation() throws Exception {
        enter(2003);
        // Clearing both image caches makes the gift picture load from the server again, so the
        // request for it can be checked below.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        openPanel();
        choose("1001");
        // A count of 99 costs 990 coins here, so 1200 - 990 = 210 remain, as the coins and balance
        // checks below expect.
        setCount("99");
        send();
        ViewGroup layer = (ViewGroup) activity.findViewById(R.id.guagua_room_gift_animation);
        TestServer.await(() -> lastScript().contains("showGift("));
        // The script carries the sent gift's id and count among its arguments.
        assertTrue(lastScript(), lastScript().contains("','1001','99','玫瑰','0','朵',"));
        assertTrue(layer.getChildAt(0) instanceof ShapeAnimView);
        // the shape's stars are handed to the view to draw
        Field stars = ShapeAnimView.class.getDeclaredField("bgParticles");
        // bgParticles is private and is read by reflection; the wait ends once it holds at least
        // one particle.
        stars.setAccessible(true);
        View shape = layer.getChildAt(0);
        TestServer.await(() -> stars.get(shape) != null && !((ArrayList<?>) stars.get(shape)).isEmpty());
        assertEquals(1200 - 990, coins());
        TestServer.await(() -> "余额：210呱币".equals(text(R.id.balance_txt)));
        // The gift's picture comes from the stand-in; the particles of the 99 shape play for some
        // seconds, then the animation leaves the layer.
        TestServer.await(() -> server.received("/gift/1001.png").size() > 0);
        long start = SystemClock.uptimeMillis();
        // Each poll advances the main looper's clock by 500 ms, so the animation's timers run
        // without real waiting and the uptime difference measures the clock time until the layer
        // emptied.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return layer.getChildCount() == 0;
        });
        long played = SystemClock.uptimeMillis() - start;
        // More than 8000 ms of clock time must have passed, so the animation can't have left
        // early.
        assertTrue(String.valueOf(played), played > 8000);
    }

    @Test
    public void aGiftWithAnEffectPlaysItsGifFromTheDownloadedPack() throws Exception {
        enter(2005);
        // Removing any unpacked copy of gift 1002 from an earlier run makes the client download
        // its pack, which the request count of one checks.
        deleteAll(new File(StorageDirs.getGiftDir(), "1002"));
        ViewGroup gifLayer = (ViewGroup) activity.findViewById(R.id.guagua_room_gif_animation);
        final ArrayList<View> shown = new ArrayList<View>();
        // A hierarchy listener records each view added, since the GIF view may be removed again
        // before the test looks at the layer.
        gifLayer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        openPanel();
        choose("1002");
        setCount("1");
        send();
        TestServer.await(() -> shown.size() > 0);
        assertTrue(shown.get(0) instanceof GifView);
        // One pack download, unpacked under the gift directory, where the GIF file is then found.
        assertEquals(1, server.received("/gift/pack/1002.zip").size());
        assertTrue(new File(StorageDirs.getGiftDir(), "1002/1/1002.gif").isFile());
        assertTrue(lastScript(), lastScript().contains("','1002','1','跑车','0','辆',"));
        // One gift 1002 costs 1200 - 200 = 1000 coins.
        assertEquals(200, coins());
    }

    @Test
    public void aGiftOverTheBalanceOffersTheRecharge() throws Exception {
        enter(2007);
        openPanel();
        choose("1002");
        // Two of gift 1002, at 1000 coins each, cost more than the balance of 1200.
        setCount("2");
        String before = lastScript();
        send();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("余额不足，充值后就能送出礼物啦~",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing reaches the chat and no coins are taken.
        assertEquals(before, lastScript());
        assertEquals(1200, coins());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The offer starts RechargeActivityV2 for a result, passing the room id as a string extra.
        Intent recharge = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.eldanex.guachat.ui.personal.RechargeActivityV2", recharge.getComponent().getClassName());
        assertEquals("2007", recharge.getStringExtra("roomid"));
    }

    @Test
    public void theRechargeOfferedForAGiftTakesTheBankCardsUnpaidAnswerToTheFailPage() throws Exception {
        enter(2007);
        openPanel();
        choose("1002");
        setCount("8");
        send();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recharge = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The recharge screen is built from the started intent; the bank button starts PayActivity
        // for a result, which is built and whose result is handed back by hand, as Robolectric
        // does not deliver results between activities.
        RechargeActivityV2 channels = Robolectric.buildActivity(RechargeActivityV2.class, recharge).setup().get();
        channels.findViewById(R.id.btn_bank).performClick();
        TestServer.await(() -> shadowOf(channels).peekNextStartedActivityForResult() != null);
        Intent plugIn = shadowOf(channels).getNextStartedActivityForResult().intent;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, plugIn).setup().get();
        shadowOf(channels).receiveResult(plugIn, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // The unpaid result leads on to RechargeFailActivity, and the coins stay at 1200.
        assertEquals(RechargeFailActivity.class.getName(), shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1200, coins());
    }

    @Test
    public void aCountOfZeroOrNoneIsNotSent() throws Exception {
        enter(2009);
        openPanel();
        choose("1003");
        // A count of 0 and an empty count both leave send disabled.
        setCount("0");
        assertFalse(panel(R.id.gift_send).isEnabled());
        setCount("");
        assertFalse(panel(R.id.gift_send).isEnabled());
        String before = lastScript();
        // Tapping send anyway sends nothing within 300 ms: the chat and coins are unchanged.
        send();
        TestServer.run(300);
        assertEquals(before, lastScript());
        assertEquals(1200, coins());
        setCount("3");
        assertTrue(panel(R.id.gift_send).isEnabled());
    }

    @Test
    public void flowersComeWithTimeAndAreSentToTheAnchor() throws Exception {
        enter(2011);
        TextView flowers = activity.flowerCountText;
        // A room starts with no flowers, and tapping send then only shows a toast.
        assertEquals("0", flowers.getText().toString());
        activity.findViewById(R.id.guagua_live_send_flower).performClick();
        assertEquals("鲜花已送完，请稍后再来", ShadowToast.getTextOfLatestToast());

        // Advancing the clock by two flower periods, FLOWER_MILLIS * 2 cut to whole seconds,
        // yields two flowers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FlowerHelper.FLOWER_MILLIS * 2 / 1000));
        assertEquals("2", flowers.getText().toString());
        activity.findViewById(R.id.guagua_live_send_flower).performClick();
        // Sending one lowers the count to 1 at once, and the chat then shows the flower line.
        assertEquals("1", flowers.getText().toString());
        TestServer.await(() -> lastScript().contains("showFlowers("));
        assertTrue(lastScript(), lastScript().contains("showFlowers('您','0','橙子','30011','1',"));
    }

    @Test
    public void aHeldGiftFromThePanelsPackageTabIsSentUpToItsCountAndNotPaid() throws Exception {
        enter(2017);
        openPanel();
        // Tag 2 is the package tab, whose page holds the gifts the user already owns.
        panel(R.id.gift_tabs).findViewWithTag(2).performClick();
        choose("3526");
        // The package holds 3 of gift 3526, so asking for 4 is stopped with RoomController's
        // dialog, while 2 go through and leave 1 on the server.
        setCount("4");
        send();
        assertTrue(RoomController.getInstance().dialog.isShowing());
        setCount("2");
        send();
        TestServer.await(() -> lastScript().contains("','3526','2','"));
        // the pages that the package's new answer builds keep the held gift's row marked
        TestServer.await(() -> server.received("/gift/package.do").size() >= 3);
        TestServer.run(300);
        assertTrue(GiftAdapter.selectedHolder.rowView.isAttachedToWindow());
        assertEquals(GiftDialog.currentGift.name, GiftAdapter.selectedHolder.nameView.getText().toString());
        assertEquals(1, server.data.getJSONObject("gift_packages").getJSONArray("10001").getJSONObject(0).getInt("count"));
        // Held gifts are not paid for: the coins stay at 1200.
        assertEquals(1200, coins());
    }

    @Test
    public void aPackageGiftIsSentFromThePackAndItsCountGoesDown() throws Exception {
        enter(2013);
        // The count next to the package button starts at 3, the count the server holds for user
        // 10001.
        TestServer.await(() -> "3".equals(activity.packageCountText.getText().toString()));
        // The package button sends one held gift without opening the panel.
        activity.findViewById(R.id.guagua_send_package).performClick();
        TestServer.await(() -> lastScript().contains("showGift("));
        assertTrue(lastScript(), lastScript().contains("','3526','1','"));
        assertEquals("2", activity.packageCountText.getText().toString());
        // The server's count goes from 3 to 2 and no coins are taken.
        assertEquals(2, server.data.getJSONObject("gift_packages").getJSONArray("10001").getJSONObject(0).getInt("count"));
        assertEquals(1200, coins());
        // The package loads again with the count the server now holds.
        TestServer.await(() -> server.received("/gift/package.do").size() >= 3);
        TestServer.run(300);
        assertEquals("2", activity.packageCountText.getText().toString());
    }
}
