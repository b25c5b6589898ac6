/*
 * Tests LoginActivity and its effect on PrivateActivity, starting each test logged out with a
 * fresh server. The login helper builds the screen, fills in uid and password and taps login,
 * while broadcast scans the intents the application has sent. The tests cover a successful login,
 * a wrong password, empty fields and a third-party button. A successful login stores the account,
 * sends the login broadcast and updates a private tab that was already open. Empty fields are
 * refused before any request, and the third-party button only shows a failure toast.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.data.AccountStore;
import com.eldanex.guachat.widget.ThirdPlatItemView;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        KaraokeLogin.out();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns right after the click; callers wait on a toast or on finishing, because the reply
     * arrives later.
     */
    private LoginActivity login(String uid, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.uidInput.setText(uid);
        activity.passwordInput.setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * Checks every broadcast recorded so far, not only the latest one.
     */
    private static boolean broadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logsInAUserTheStandInHoldsAndThePrivateTabShowsThem() throws Exception {
        // The private tab is created before logging in, so the test shows that it updates itself
        // afterwards, swapping the logged-out page for the user's name and id.
        final PrivateActivity tab = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, tab.findViewById(R.id.unlogin_page).getVisibility());

        final LoginActivity activity = login("2001", "123456");
        TestServer.await(() -> activity.isFinishing());

        assertEquals(2001, UserManager.getInstance().getUserId());
        assertEquals("阿杰", UserManager.getInstance().getUser().detail.nickName);
        assertEquals(2001, AccountStore.getAccount().uid);
        // The token saved by AccountStore matches the one held in memory, and parseUid recovers
        // uid 2001 from it.
        assertEquals(UserManager.getInstance().authToken, AccountStore.getAccount().authToken);
        assertEquals(2001, LoginActivity.parseUid(AccountStore.getAccount().authToken));
        assertTrue(broadcast("com.eldanex.guachat.LOGIN_SUCCESS"));

        final TextView name = (TextView) tab.findViewById(R.id.user_name);
        TestServer.await(() -> "阿杰".equals(name.getText().toString()));
        assertEquals(android.view.View.GONE, tab.findViewById(R.id.unlogin_page).getVisibility());
        assertEquals("用户ID:2001", ((TextView) tab.findViewById(R.id.txtUserId)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysLoggedOut() throws Exception {
        final LoginActivity activity = login("2001", "000000");
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // getUserId gives -1 when nobody is logged in.
        assertEquals(-1, UserManager.getInstance().getUserId());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutAsking() throws Exception {
        // Each empty field is refused with its own toast, which is checked right after the click
        // with no waiting.
        login("", "123456");
        assertEquals("请输入呱呱号", ShadowToast.getTextOfLatestToast());
        login("2001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Lets 300 ms of work run so that any request sent would be recorded before checking that
        // signin.do received none.
        TestServer.run(300);
        assertTrue(server.received("/user/signin.do").isEmpty());
    }

    @Test
    public void theThirdPartyButtonsShowTheSignInRefusal() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LinearLayout plats = (LinearLayout) activity.findViewById(R.id.layoutThirdPlat);
        // Three platform buttons are expected; child 1 carries the label checked below.
        assertEquals(3, plats.getChildCount());
        ThirdPlatItemView weibo = (ThirdPlatItemView) plats.getChildAt(1);
        assertEquals("新浪微博", weibo.label.getText().toString());

        // The click ends in a failure toast, starts no activity and leaves the user logged out.
        weibo.button.performClick();
        assertEquals("第三方登录失败：未登录新浪微博", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(-1, UserManager.getInstance().getUserId());
    }
}
