/*
 * Drives BindManagerActivity and AuthActivity under Robolectric against a server that setUp starts
 * fresh for each test and tearDown stops. setUp also logs in user 2001 through KaraokeLogin. The
 * first test checks the listed platforms, unbinds one and feeds a sign-in result back to bind
 * another. The second checks the URL and cookie that AuthActivity loads and the result its web
 * view client sets for the failure and success addresses.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindManagerActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        KaraokeLogin.as(server, "2001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the bind_state label of the row at the given child index; rows are child views of the
     * list, so only rows currently laid out can be read.
     */
    private static String state(BindManagerActivity activity, int row) {
        return ((TextView) activity.bindListView.getChildAt(row).findViewById(R.id.bind_state)).getText().toString();
    }

    @Test
    public void showsThePlatformsUnbindsOneAndOpensTheSignInPageToBind() throws Exception {
        final BindManagerActivity activity = Robolectric.buildActivity(BindManagerActivity.class).setup().get();
        // Waits until the list has loaded and three rows are laid out; the indices below rely on
        // that order, with row 0 unbound and row 1 bound.
        TestServer.await(() -> activity.bindList != null && activity.bindListView.getChildCount() == 3);
        assertEquals("未绑定", state(activity, 0));
        assertEquals("已绑定", state(activity, 1));
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());

        // Clicking the bound row's button sends the unbind; the test then checks both the local
        // item, whose invalid flag becomes "1", and the server record, whose binds array is left
        // empty.
        activity.bindListView.getChildAt(1).findViewById(R.id.bind_button).performClick();
        TestServer.await(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", activity.bindList.get(1).getInvalid());
        assertEquals("[]", server.find("karaoke_users", "uid", "2001").getJSONArray("binds").toString());

        // Clicking the unbound row's button does not call the server; it starts AuthActivity for a
        // result, naming the platform by tid 2230 and fim 2.
        activity.bindListView.getChildAt(0).findViewById(R.id.bind_button).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(2230, auth.getIntExtra("AUTH_TID", 0));
        assertEquals(2, auth.getIntExtra("AUTH_FIM", 0));
        // Returning result code 100 with bind=true marks row 0 as bound ("0") without another
        // request.
        shadowOf(activity).receiveResult(auth, 100, new Intent().putExtra("bind", true));
        assertEquals("0", activity.bindList.get(0).getInvalid());
    }

    @Test
    public void theSignInPageCarriesTheSessionAndAnswersTheOutcome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("AUTH_TID", 2230).putExtra("AUTH_FIM", 2).putExtra("title", "QQ");
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // The loaded URL puts fim and tid from the extras into the auth frame query, ahead of the
        // fixed oemid, success and failure addresses.
        String url = shadowOf(activity.webView.webView).getLastLoadedUrl();
        assertEquals("http://passport.voicechat.example/interfaces/authFrame.jsp?fim=2&tid=2230&oemid=13"
                + "&sUrl=http://www.voicechat.example/&failURL=http://www.error.com/", url);
        // The session token written by KaraokeLogin.as must be set as a cookie for that URL.
        assertTrue(activity.cookieManager.getCookie(url).contains("login.authToken=k|2001|test"));

        AuthWebViewClient client = new AuthWebViewClient(activity);
        // Loading the failure address ends the flow with code 100 and bind=false; the default
        // passed to getBooleanExtra is true, so a missing extra would fail the check.
        client.shouldOverrideUrlLoading(activity.webView.webView, "http://www.error.com/?why=refused");
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(false, shadowOf(activity).getResultIntent().getBooleanExtra("bind", true));

        Intent login = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("AUTH_TID", 2229).putExtra("AUTH_FIM", 1);
        activity = Robolectric.buildActivity(AuthActivity.class, login).setup().get();
        // Loading the success address instead reports bind=true and echoes the tid from the
        // launching intent, 2229 here.
        new AuthWebViewClient(activity).shouldOverrideUrlLoading(activity.webView.webView, "http://www.voicechat.example/done");
        assertEquals(true, shadowOf(activity).getResultIntent().getBooleanExtra("bind", false));
        assertEquals(2229, shadowOf(activity).getResultIntent().getIntExtra("tid", 0));
    }
}
