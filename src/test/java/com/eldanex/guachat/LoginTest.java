/*
 * Drives the login flow end to end against the server that TestServer.start launches, then checks
 * what the app keeps afterwards. Each test registers one anonymous listener on the login
 * dispatcher. The login helper clears a one-slot result array, fires a LoginService login and runs
 * the main looper until the listener fills the slot. The slot then holds "ok" or "code
 * description", so each outcome is checked with a single string comparison. Other tests recheck a
 * stored session through LoginListener, and check that the app's client-login and push-setting
 * reports reach the server with the saved preferences.
 */
package com.eldanex.guachat;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.db.AccountDao;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;
    private GuaGuaApplication app;
    /**
     * A one-element array lets the anonymous listener write the outcome. Null means no answer yet,
     * and login resets it to null before every call.
     */
    private final String[] result = new String[1];
    private final ApiResultStub listener = new ApiResultStub() {
        @Override
        public void onLoginFinish(UserAccount account) {
            // On success the listener also marks the session as logged in, which the isLoggedIn
            // assertions rely on.
            UserSession.setLogin(account);
            result[0] = "ok";
        }

        @Override
        public void onLoginFail(int errorCode, String desc) {
            // Joins the code and the description with a space, so error code 2 gives "2 " followed
            // by its description.
            result[0] = errorCode + " " + desc;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Starts the server first, so the server property the app reads already points at it
        // before any request.
        server = TestServer.start();
        app = (GuaGuaApplication) RuntimeEnvironment.getApplication();
        LoginStateManager.getInstance().getDispatcher().addListener(listener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String account, String password) throws Exception {
        // The reset makes await wait for this call's answer rather than a previous one. The second
        // login in the failure test depends on it.
        result[0] = null;
        new LoginService("test").login(account, password);
        // Throws AssertionError if no answer arrives within ten seconds.
        TestServer.await(() -> result[0] != null);
    }

    @Test
    public void loginWithTheRightPasswordStoresTheUser() throws Exception {
        login("10001", "123456");
        assertEquals("ok", result[0]);
        assertTrue(UserSession.isLoggedIn());
        UserAccount stored = AccountDao.getAccount();
        assertEquals("10001", stored.guaguaId);
        assertEquals("小明", stored.guaguaName);
        // The client's token must equal the authtoken that the server holds for the same user row.
        assertEquals(server.find("users", "guagua_id", "10001").getString("authtoken"), stored.authToken);
    }

    @Test
    public void wrongPasswordOrUnknownAccountAnswersTheFailureCode() throws Exception {
        login("10001", "wrong");
        assertEquals("2 密码错误", result[0]);
        // An empty account gets code 1, while a wrong password for a known account gets code 2.
        login("", "123456");
        assertEquals("1 账号不存在", result[0]);
        // Neither failed login reaches onLoginFinish, so the session stays logged out.
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void storedSessionIsKeptWhileValidAndDroppedWhenStale() throws Exception {
        login("10002", "abcdef");
        // LoginListener rechecks the stored session with the login host. With the server's session
        // unchanged, the user stays logged in.
        LoginListener check = new LoginListener(UserSession.getLoginHost());
        TestServer.await(check::isLoginDone);
        assertTrue(UserSession.isLoggedIn());

        login("10002", "abcdef");
        // Issuing a new server session for the same user makes the client's stored one stale, so
        // the next recheck drops the login.
        server.newSession(server.find("users", "guagua_id", "10002"));
        check = new LoginListener(UserSession.getLoginHost());
        TestServer.await(check::isLoginDone);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void clientLoginAndPushSettingsAreReported() throws Exception {
        // The saved client id, login type and push setting are the values both report calls are
        // expected to send.
        PrefsUtils.putString(app, "guagua", "key_clientid", "cid-7");
        PrefsUtils.putInt(app, "guagua", "logintype", 2);
        PrefsUtils.putString(app, "guagua", "key_push_setting", "1|0|1|1|22:00|8:00");
        app.reportClientLogin();
        app.reportPushSettings();
        // Waits until each endpoint has received exactly one request.
        TestServer.await(() -> server.received("/system/reportpushsetting.do").size() == 1
                && server.received("/system/reportlogin.do").size() == 1);
        Map<String, String> login = server.received("/system/reportlogin.do").get(0);
        assertEquals("cid-7", login.get("clientid"));
        assertEquals("2", login.get("logintype"));
        List<Map<String, String>> push = server.received("/system/reportpushsetting.do");
        // Rejoining the six fields in this order must reproduce the saved string, so position 1 is
        // push, then vibrate, voice, night, night start and night end.
        String[] sent = { push.get(0).get("push"), push.get(0).get("vibrate"), push.get(0).get("voice"),
                push.get(0).get("night"), push.get(0).get("night_start"), push.get(0).get("night_end") };
        assertEquals("1|0|1|1|22:00|8:00", String.join("|", sent));
    }
}
