/*
 * Checks the wealth and privileges screens under Robolectric for user 10001, who is logged in
 * after a local test server starts, with the server stopped after each test. Both tests read
 * values that the screens fetch asynchronously, so they wait on a view's state before asserting.
 * Each ends by clicking the recharge entry and checking the RechargeActivityV2 Intent started for
 * a result.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wealth page (balance, exchange, recharge) and the privileges page (noble levels, the
 * month's charge, the privileges handed to the asset page).
 */
@RunWith(RobolectricTestRunner.class)
public class WealthTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        MePageTest.logIn("10001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wealthShowsTheBalanceExchangesAndOpensRecharge() throws Exception {
        MyWealthActivity page = Robolectric.buildActivity(MyWealthActivity.class).setup().get();
        // The exchange button is enabled only once the balance has loaded, so the texts read below
        // are current.
        TestServer.await(() -> page.exchangeButton.isEnabled());
        assertEquals("1200枚", page.coinsText.getText().toString());
        assertEquals("80个", page.beansText.getText().toString());

        page.exchangeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.exchange_amount)).setText("80");
        dialog.findViewById(R.id.exchange_ok).performClick();
        TestServer.await(() -> page.coinsText.getText().toString().equals("1280枚"));
        assertEquals("0个", page.beansText.getText().toString());
        assertEquals(0, server.find("users", "guagua_id", "10001").getInt("peas"));

        page.findViewById(R.id.title_button_right).performClick();
        Intent recharge = shadowOf(page).getNextStartedActivityForResult().intent;
        // The title button opens the recharge channel page for a result.
        assertEquals("com.eldanex.guachat.ui.personal.RechargeActivityV2", recharge.getComponent().getClassName());
    }

    @Test
    public void privilegesShowTheNobleLevelsAndTheMonthsCharge() throws Exception {
        // The roomid 2001 given here is passed on to the recharge page started at the end.
        RedDiamondWithAristocraticPrivilegeActivity page = Robolectric.buildActivity(
                RedDiamondWithAristocraticPrivilegeActivity.class, new Intent().putExtra("roomid", "2001")).setup().get();
        TextView hint = (TextView) page.findViewById(R.id.tv_hint);
        // The hint is filled from the server's reply, so it is awaited.
        TestServer.await(() -> hint.getText().toString().equals("晋级后已充值:500元"));
        // The grandparent of fl_progress is the container that must be shown.
        assertEquals(View.VISIBLE, ((View) page.findViewById(R.id.fl_progress).getParent().getParent()).getVisibility());
        assertEquals("小明", ((TextView) page.findViewById(R.id.text_nickname)).getText().toString());
        // The large level icon comes from noble_level_1 and the small one from noble_level_2.
        assertEquals(R.drawable.noble_level_1, drawableOf((ImageView) page.findViewById(R.id.iv_vip_level)));
        assertEquals(R.drawable.noble_level_2, drawableOf((ImageView) page.findViewById(R.id.iv_vip_icon_small)));
        String loaded = shadowOf((WebView) page.findViewById(R.id.wv_show)).getLastLoadedUrl();
        // The privileges reach the page's web view as a javascript loadData call whose JSON list
        // starts with the level-1 entry.
        assertTrue(loaded, loaded.startsWith("javascript:loadData('[{\"name\":\"贵族勋章\",\"level\":1}"));

        page.findViewById(R.id.text_recharge).performClick();
        Intent recharge = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.eldanex.guachat.ui.personal.RechargeActivityV2", recharge.getComponent().getClassName());
        assertEquals("2001", recharge.getStringExtra("roomid"));
    }

    private static int drawableOf(ImageView view) {
        // Returns the resource id the drawable was created from, read off its shadow, so icons can
        // be compared as ints.
        Drawable drawable = view.getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }
}
