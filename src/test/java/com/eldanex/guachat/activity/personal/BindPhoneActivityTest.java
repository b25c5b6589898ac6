/*
 * Exercises BindPhoneActivity against the test server with user 2002 logged in. One test sends a
 * code and then binds the phone using the code the server stored. The other shows that a short
 * number, a blank code or a wrong code binds nothing and leaves the screen open.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        KaraokeLogin.as(server, "2002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsACodeAndBindsThePhoneWithIt() throws Exception {
        final BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        activity.phoneInput.setText("13800138000");
        activity.findViewById(R.id.btn_send).performClick();
        // The code is read back from the server's phone_codes entry for the uid, so the test must
        // wait until the send request has stored it.
        TestServer.await(() -> server.data.has("phone_codes") && server.data.getJSONObject("phone_codes").has("2002"));
        TestServer.await(() -> "验证码已发送，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));

        // Padding the code with spaces checks that the activity trims the input before sending it.
        activity.verifyCodeInput.setText(" " + server.data.getJSONObject("phone_codes").getJSONObject("2002").getString("code") + " ");
        activity.findViewById(R.id.btn_bind).performClick();
        // The activity finishing marks a successful bind, after which the server record holds the
        // number.
        TestServer.await(() -> activity.isFinishing());
        assertEquals("13800138000", server.find("karaoke_users", "uid", "2002").getString("phone"));
    }

    @Test
    public void aShortNumberOrAWrongOrBlankCodeBindsNothing() throws Exception {
        final BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // Seven digits is too short, so tapping send makes no request; this is only checked after
        // the blank-code case below.
        activity.phoneInput.setText("1380013");
        activity.findViewById(R.id.btn_send).performClick();
        activity.verifyCodeInput.setText("   ");
        activity.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Runs pending work for 300 ms so that any request sent would have reached the server
        // before the check that none did.
        TestServer.run(300);
        assertTrue(server.received("/user/sendcode.do").isEmpty());

        // A well-formed but wrong code does reach the server, whose error shows as a toast while
        // the activity stays open.
        activity.verifyCodeInput.setText("000000");
        activity.findViewById(R.id.btn_bind).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
