/*
 * Drives the phone registration form under Robolectric against a local test server that stores
 * sent phone codes and users. setUp starts the server, clears any login, opens the login screen
 * and switches it to the register form, waiting for the form's phone field. tearDown closes the
 * loading view and stops the server. Tests fill fields by id with type(), ask for a code with
 * sendCode() and read it back from the server's data with code(), so sendCode() must run before
 * code() has a value.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering by phone from the login entry: the code, the new account on the stand-in, the
 * success page logged in, and the form's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * An 11-digit number used for the code request, the stored code and the new account.
     */
    private static final String PHONE = "13800138000";

    private StandInServer server;
    private LoginActivity entry;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Clears any login left by another test, so the session asserts see only this
        // registration.
        UserSession.clearLogin();
        entry = Robolectric.buildActivity(LoginActivity.class).setup().get();
        entry.findViewById(R.id.btn_phone_register).performClick();
        // The register form appears after the click, so the test waits until its phone field can
        // be found.
        TestServer.await(() -> entry.findViewById(R.id.input_phone) != null);
    }

    @After
    public void tearDown() {
        ScreenUtils.dismissLoading();
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) entry.findViewById(id)).setText(text);
    }

    private void sendCode() throws Exception {
        // The code request goes through a confirmation dialog, and the wait ends when the code
        // button is disabled after the request.
        entry.findViewById(R.id.btn_code).performClick();
        MePageTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> !entry.findViewById(R.id.btn_code).isEnabled());
    }

    private String code() throws Exception {
        // The server files each sent code under its phone number in phone_codes; getString throws
        // if no code was sent for PHONE.
        return server.data.getJSONObject("phone_codes").getString(PHONE);
    }

    @Test
    public void registersByPhoneAndLogsTheNewUserIn() throws Exception {
        type(R.id.input_phone, PHONE);
        sendCode();
        assertEquals(entry.getString(R.string.code_sent), ((Button) entry.findViewById(R.id.btn_code)).getText());
        type(R.id.input_password, "abc12345");
        type(R.id.input_code, code());
        entry.findViewById(R.id.btn_register).performClick();
        // Registration finishes the login screen once the server replies.
        TestServer.await(entry::isFinishing);

        JSONObject user = server.find("users", "phone", PHONE);
        // The new account gets the next id, 10004, which the success page and the session must
        // both show.
        assertEquals("10004", user.getString("guagua_id"));
        Intent shown = shadowOf(entry).getNextStartedActivity();
        RegisterSuccessActivity success = MePageTest.start(shown, RegisterSuccessActivity.class);
        // A non-breaking space separates the label from the id.
        assertEquals("您的呱呱号：\u00a010004", ((TextView) success.findViewById(R.id.user_name)).getText().toString());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("10004", UserSession.getUserId());
        // The session holds the auth token that the server stored for the new user.
        assertEquals(user.getString("authtoken"), UserSession.getAccount().authToken);
        // The success page fills its banner pager after start, so the test waits for the adapter.
        TestServer.await(() -> success.bannerPager.getAdapter() != null);

        // The stand-in holds the new user, who logs in with the password given.
        final String[] login = new String[1];
        LoginStateManager.getInstance().getDispatcher().register(new ApiResultStub() {
            @Override
            public void onLoginFinish(UserAccount account) {
                login[0] = account.guaguaId;
            }
        });
        // A fresh login with the chosen password shows that the server stored it; the listener
        // above records the returned account id.
        new LoginService("test").login("10004", "abc12345");
        TestServer.await(() -> login[0] != null);
        assertEquals("10004", login[0]);
    }

    @Test
    public void aDigitTypedOverASelectedOneInAFullPhoneNumberIsKept() {
        type(R.id.input_phone, PHONE);
        EditText phone = (EditText) entry.findViewById(R.id.input_phone);
        // Replacing one digit of a full 11-digit number must not be cut off by a length limit; the
        // field keeps the new digit and the rest of the number.
        phone.getText().replace(0, 1, "9");
        assertEquals("9" + PHONE.substring(1), phone.getText().toString());
    }

    @Test
    public void refusesBadInputAndAWrongCode() throws Exception {
        // A 7-digit number fails the format check on the device, before any code is sent.
        type(R.id.input_phone, "1380013");
        entry.findViewById(R.id.btn_code).performClick();
        assertEquals(entry.getString(R.string.phone_format), ShadowToast.getTextOfLatestToast());

        type(R.id.input_phone, PHONE);
        sendCode();
        // A prefix makes the code wrong, but the password checks run first and refuse before
        // anything is sent.
        type(R.id.input_code, "x" + code());
        type(R.id.input_password, "abc12");
        entry.findViewById(R.id.btn_register).performClick();
        assertEquals(entry.getString(R.string.password_length_hint), ShadowToast.getTextOfLatestToast());
        // A space in the password fails the character check.
        type(R.id.input_password, "abc 1234");
        entry.findViewById(R.id.btn_register).performClick();
        assertEquals(entry.getString(R.string.password_char_hint), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(server.received("/user/phoneregister.do").isEmpty());

        type(R.id.input_password, "abc12345");
        entry.findViewById(R.id.btn_register).performClick();
        // With a valid password the request goes out, and the server's wrong-code reply comes back
        // as a dialog message.
        TestServer.await(() -> "验证码错误".equals(String.valueOf(
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        assertFalse(entry.isFinishing());
        // No account was created and no one is logged in.
        assertNull(server.find("users", "phone", PHONE));
        assertFalse(UserSession.isLoggedIn());
    }
}
