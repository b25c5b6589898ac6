/*
 * Tests registration and its captcha against the server TestServer starts, which keeps captchas in
 * its data and records each request path. Each test starts the server and logs out first, and
 * stops the server afterwards. open waits for the captcha id to arrive and checks that its picture
 * is shown. The code to type is read from the server's captchas under that id. register is public
 * and static so other tests can create a logged-in user through the real screen.
 */
package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.widget.CheckBox;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Logging out first keeps a user from an earlier test from affecting the user id checks,
        // which expect -1 when nobody is logged in.
        KaraokeLogin.out();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen once its captcha has come; the code is what its picture shows. */
    private static RegisterActivity open() throws Exception {
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The captcha arrives asynchronously, and captchaId is only set once the server's answer
        // has been handled.
        TestServer.await(() -> activity.captchaId != null);
        assertNotNull(activity.verifyImage.getDrawable());
        return activity;
    }

    private String code(RegisterActivity activity) throws Exception {
        return code(server, activity);
    }

    private static String code(StandInServer server, RegisterActivity activity) throws Exception {
        // The server stores each captcha under its id together with the expected code, so the test
        // gets the right answer without reading the picture.
        return server.data.getJSONObject("captchas").getJSONObject(activity.captchaId).getString("code");
    }

    /** A new user registers on the screen (password secret1) and is then logged in. */
    public static RegisterActivity register(StandInServer server, String nickname) throws Exception {
        final RegisterActivity activity = open();
        activity.nicknameEdit.setText(nickname);
        activity.passwordEdit.setText("secret1");
        activity.verifyCodeEdit.setText(code(server, activity));
        activity.registerButton.performClick();
        // Finishing marks that the signup went through and the screen is done.
        TestServer.await(() -> activity.isFinishing());
        return activity;
    }

    @Test
    public void registersANewUserWhoCanThenLogIn() throws Exception {
        RegisterActivity activity = register(server, "歌手");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server hands this signup uid 2007, and the success toast repeats it.
        assertEquals(2007, UserManager.getInstance().getUserId());
        assertEquals("歌手", UserManager.getInstance().getUser().nickName);
        assertEquals("注册成功，您的呱呱号是2007", ShadowToast.getTextOfLatestToast());

        // After a logout the login screen is expected to prefill the last uid, so only the
        // password needs typing.
        KaraokeLogin.out();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("2007", login.uidInput.getText().toString());
        login.passwordInput.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(() -> login.isFinishing());
        assertEquals(2007, UserManager.getInstance().getUserId());
    }

    @Test
    public void aWrongCaptchaIsRefusedAndANewOneFetched() throws Exception {
        final RegisterActivity activity = open();
        final String first = activity.captchaId;
        activity.nicknameEdit.setText("歌手");
        activity.passwordEdit.setText("secret1");
        // The server refuses 0 as a wrong code.
        activity.verifyCodeEdit.setText("0");
        activity.registerButton.performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must also bring a new captcha: the id changes, no one is logged in, and
        // the typed code is cleared.
        TestServer.await(() -> !first.equals(activity.captchaId));
        assertEquals(-1, UserManager.getInstance().getUserId());
        assertEquals("", activity.verifyCodeEdit.getText().toString());
    }

    @Test
    public void withoutTheAgreementOrAFieldNothingIsSent() throws Exception {
        RegisterActivity activity = open();
        activity.passwordEdit.setText("secret1");
        activity.verifyCodeEdit.setText(code(activity));
        activity.registerButton.performClick();
        // The missing nickname is caught on the screen with a toast, before any request is made.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        activity.nicknameEdit.setText("歌手");
        ((CheckBox) activity.findViewById(R.id.chk_agree_protocol)).setChecked(false);
        // With the agreement unchecked the button is disabled. Running the clock 300 ms and then
        // checking the recorded paths shows that no signup request was sent at any point.
        assertFalse(activity.registerButton.isEnabled());
        TestServer.run(300);
        assertEquals(0, server.received("/user/signup.do").size());
        // The captcha stays, since nothing was refused.
        assertNotEquals(null, activity.captchaId);
    }
}
