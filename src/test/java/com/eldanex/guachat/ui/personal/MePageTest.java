/*
 * Exercises the personal tab of MainActivity. setUp starts the server, clears any login, opens the
 * activity, taps the personal tab and waits for PersonalFragment's view. The tests cover the
 * logged-out and logged-in headers, the login flow from the avatar through LoginActivity to
 * GuaGuaLoginActivity, logout, a guard against a quick second tap, avatar loading and the retries
 * after a session expires. The static helpers click, logIn and start are shared with the other
 * personal-page tests.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.ui.home.MainActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.server.StandInServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Me" tab: the login header, logging in through the login entry and the account page, the
 * logged-in user shown, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The login is cleared before the activity is built, so the tab first renders in its
        // logged-out state whatever an earlier test left behind.
        UserSession.clearLogin();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_menu_personal).performClick();
        TestServer.await(() -> me() != null && me().getView() != null);
    }

    @After
    public void tearDown() {
        ScreenUtils.dismissLoading();
        controller.destroy();
        server.stop();
    }

    /**
     * Returns the PersonalFragment among the activity's fragments, or null until the tab has
     * created it.
     */
    private PersonalFragment me() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                return (PersonalFragment) fragment;
            }
        }
        return null;
    }

    private boolean shown(int id) {
        return me().getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) me().getView().findViewById(id)).getText().toString();
    }

    /**
     * An AlertDialog button passes its click to the listener through a posted message, so the main
     * looper is idled to run the listener and the dismissal before the caller goes on.
     */
    static void click(Dialog dialog, int which) {
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the user in as the login entry does, for the tests of the logged-in pages. */
    static void logIn(String guaguaId, String password) throws Exception {
        UserSession.clearLogin();
        // The login page is filled and submitted the way a user would do it. The page finishing is
        // taken as the sign that the server answered, and the session must then be logged in.
        GuaGuaLoginActivity page = Robolectric.buildActivity(GuaGuaLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_account)).setText(guaguaId);
        ((EditText) page.findViewById(R.id.edit_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        TestServer.await(page::isFinishing);
        assertTrue(UserSession.isLoggedIn());
    }

    /**
     * Asserts that the intent targets type, then builds that activity from the intent, so a test
     * can follow a started intent into the next screen.
     */
    static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void logsInFromTheLoginHeaderAndOut() throws Exception {
        assertTrue(shown(R.id.new_person_info_header));
        assertFalse(shown(R.id.new_person_info_middle_info));

        // The avatar of a logged-out user asks to log in and opens the login entry.
        me().getView().findViewById(R.id.new_person_user_icon_bg).performClick();
        // Confirming the login prompt makes MainActivity start LoginActivity, and its account
        // button then starts GuaGuaLoginActivity.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        LoginActivity entry = start(shadowOf(main).getNextStartedActivity(), LoginActivity.class);
        entry.findViewById(R.id.btn_account_login).performClick();
        GuaGuaLoginActivity page = start(shadowOf(entry).getNextStartedActivity(), GuaGuaLoginActivity.class);
        EditText account = (EditText) page.findViewById(R.id.edit_account);
        EditText password = (EditText) page.findViewById(R.id.edit_password);

        account.setText("10001");
        // With only the account filled in, the login button stays disabled.
        assertFalse(page.findViewById(R.id.btn_login).isEnabled());
        // An empty password is refused also from the keyboard.
        password.onEditorAction(0);
        assertEquals(page.getString(R.string.hint_password), ShadowToast.getTextOfLatestToast());

        password.setText("654321");
        page.findViewById(R.id.btn_login).performClick();
        // A wrong password leaves the user logged out and shows the server's message as a toast.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());

        password.setText("123456");
        page.findViewById(R.id.btn_login).performClick();
        // The right password finishes the page with RESULT_OK. The fragment then shows name,
        // coins, ID, signature and VIP icon, and swaps the login header for the middle info.
        TestServer.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        TestServer.await(() -> text(R.id.new_person_user_name).equals("小明") && text(R.id.new_person_coins).equals("呱币：1200"));
        assertTrue(shown(R.id.new_person_info_middle_info));
        assertFalse(shown(R.id.new_person_info_header));
        assertEquals("ID:10001", text(R.id.new_person_user_id));
        assertEquals("爱唱歌的小明", text(R.id.new_person_autograph));
        assertTrue(shown(R.id.imageView_vip_icon));

        // Logout asks for confirmation. After confirming and a 700 ms TestServer.run, the session
        // must end and the login header return with an empty name.
        me().getView().findViewById(R.id.new_person_button1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask, DialogInterface.BUTTON_POSITIVE);
        TestServer.run(700);
        TestServer.await(() -> !UserSession.isLoggedIn() && shown(R.id.new_person_info_header));
        assertFalse(shown(R.id.new_person_info_middle_info));
        assertEquals("", text(R.id.new_person_user_name));
    }

    @Test
    public void aSecondTapWithinASecondOpensNothingMore() throws Exception {
        // The first tap starts the settings page, a tap 300 ms later starts nothing, and a tap
        // 1000 ms after that starts it again. The guard window is therefore longer than 300 ms and
        // at most 1300 ms from the first tap.
        View settings = me().getView().findViewById(R.id.new_person_button_setting);
        settings.performClick();
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestServer.run(300);
        settings.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        TestServer.run(1000);
        settings.performClick();
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUsersHeadPictureComesFromTheServer() throws Exception {
        // Clearing both image caches makes the avatar load again instead of reusing an earlier
        // image. The wait ends once the view holds the rounded drawable that
        // RoundedBitmapDisplayer produces.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        logIn("10002", "abcdef");
        ImageView avatar = (ImageView) me().getView().findViewById(R.id.new_person_user_icon);
        TestServer.await(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }

    @Test
    public void aStaleSessionEndsInTheLoginHintAfterThreeRetries() throws Exception {
        logIn("10001", "123456");
        TestServer.await(() -> text(R.id.new_person_user_name).equals("小明"));
        int asked = server.received("/user/userinfo.do").size();
        // newSession gives the user a new session on the server, so the client's session no longer
        // matches. After updateUserView, four more userinfo requests arrive, one try plus three
        // retries. Then the guest hint replaces the name, and tapping the hint opens
        // LoginActivity.
        server.newSession(server.find("users", "guagua_id", "10001"));
        UserSession.getUser().avatarUrl = "";
        me().updateUserView();
        TestServer.await(() -> shown(R.id.new_person_user_guest_hint));
        assertEquals(asked + 4, server.received("/user/userinfo.do").size());
        assertFalse(shown(R.id.new_person_user_name));
        me().getView().findViewById(R.id.new_person_user_guest_hint).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
