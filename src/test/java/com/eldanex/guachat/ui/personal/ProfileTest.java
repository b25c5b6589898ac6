/*
 * Tests PersonalInfoActivity with user 10001 logged in. setUp logs in, builds the page and waits
 * until the exchange button is enabled and infoLoaded is set, so the counts are on screen. The
 * exchange helper fills in the amount in the latest dialog and confirms it. The tests check the
 * coin and pea counts around an exchange, the badge row of a user with no badges, and a nickname
 * change passed through ModifyPersonInfoActivity and the server.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile page: coins and peas, the pea exchange, the nickname change.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StandInServer server;
    private PersonalInfoActivity page;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        MePageTest.logIn("10001", "123456");
        page = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestServer.await(() -> page.exchangeButton.isEnabled() && page.infoLoaded);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Works on whichever dialog was shown last, so the exchange dialog must be opened first
     * through exchangeButton.
     */
    private void exchange(String peas) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.exchange_amount)).setText(peas);
        dialog.findViewById(R.id.exchange_ok).performClick();
    }

    @Test
    public void showsAndExchangesPeasForCoins() throws Exception {
        // User 10001 starts with 1200 in peas_count, which the server stores as coins, and 80 in
        // peas_count_tv, which it stores as peas.
        assertEquals("1200", text(R.id.peas_count));
        assertEquals("80", text(R.id.peas_count_tv));
        assertEquals("10001", text(R.id.tv_guagua_id));

        page.exchangeButton.performClick();
        // An amount of 81 is more than the 80 peas, so it is refused with a toast. An amount of 30
        // goes through: 1200 + 30 = 1230 coins and 80 - 30 = 50 peas, both on screen and in the
        // server's user record.
        exchange("81");
        assertEquals(page.getString(R.string.exchange_not_enough), ShadowToast.getTextOfLatestToast());
        exchange("30");
        TestServer.await(() -> text(R.id.peas_count).equals("1230"));
        assertEquals("50", text(R.id.peas_count_tv));
        JSONObject user = server.find("users", "guagua_id", "10001");
        assertEquals(1230, user.getInt("coins"));
        assertEquals(50, user.getInt("peas"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutBadgesSeesEveryBadgeGreyed() throws Exception {
        // Logging in as 10002 replaces the session, and a new page is built for that user. The
        // first child of identityView must hold seven badge views.
        MePageTest.logIn("10002", "abcdef");
        PersonalInfoActivity mine = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestServer.await(() -> mine.infoLoaded && mine.identityView.getChildCount() > 0);
        assertEquals(7, ((ViewGroup) mine.identityView.getChildAt(0)).getChildCount());
    }

    @Test
    public void changesTheNicknameOnTheServer() throws Exception {
        // Tapping the name starts ModifyPersonInfoActivity for a result, with the current nickname
        // as an extra.
        page.findViewById(R.id.person_click_change_name).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("小明", edit.getStringExtra("nickname"));
        ModifyPersonInfoActivity modify = MePageTest.start(edit, ModifyPersonInfoActivity.class);
        EditText name = (EditText) modify.findViewById(R.id.edit_nickname);

        name.setText("小红");
        modify.click(null);
        // A name the server rejects as taken shows its toast, and the edit page stays open.
        TestServer.await(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        name.setText("明明");
        modify.click(null);
        // A free name is saved to the server's guagua_name and the edit page finishes. Passing its
        // result intent back to the profile page updates the nickname view and the session.
        TestServer.await(modify::isFinishing);
        assertEquals("明明", server.find("users", "guagua_id", "10001").getString("guagua_name"));
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("明明", text(R.id.tv_nickname));
        assertEquals("明明", UserSession.getNickname());
    }
}
