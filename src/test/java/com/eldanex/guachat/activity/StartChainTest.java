package com.eldanex.guachat.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.activity.message.DynamicActivity;
import com.eldanex.guachat.activity.message.MessagePushService;
import com.eldanex.guachat.activity.message.MessageService;
import com.eldanex.guachat.activity.personal.KaraokeLogin;
import com.eldanex.guachat.activity.personal.ModifyInfoActivity;
import com.eldanex.guachat.activity.personal.PrivateActivity;
import com.eldanex.guachat.activity.personal.RegisterActivityTest;
import com.eldanex.guachat.config.ConfigStore;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start chain: splash, guide, the main tabs. Robolectric's TabHost records each tab's intent
 * but starts no tab content, so each tab's screen is started here from the intent the tab holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        KaraokeLogin.out();
        // isOffline is static and is set when the main tabs start without a network, so it must be
        // reset here or later tests would start on the sing tab.
        MainTabActivity.isOffline = false;
        server.stop();
    }

    private static MainTabActivity mainTab() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    private static Intent tabIntent(MainTabActivity main, String tag) {
        // The TabHost's shadow gives the TabSpec for the tag, and that spec's shadow exposes the
        // content intent the tab was given.
        return shadowOf(shadowOf((TabHost) main.findViewById(android.R.id.tabhost)).getSpecByTag(tag)).getContentAsIntent();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The class to build comes from the intent's component name, so the intent must name an
        // explicit component; the unchecked cast relies on the caller asking for the matching
        // type.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The host's part that Robolectric's TabHost leaves out: the tab's screen inside the main tabs, shown. */
    static <T extends Activity> T hosted(MainTabActivity main, String tag) throws Exception {
        Intent intent = tabIntent(main, tag);
        T screen = open(intent);
        shadowOf(screen).setParent(main);
        // LocalActivityManager's record class is nested inside android.app and is reached by
        // reflection. A record holding the tag and the intent, with the screen as its activity and
        // set as mResumed, makes the screen the manager's current one.
        Object record = ReflectionHelpers.callConstructor(Class.forName("android.app.LocalActivityManager$LocalActivityRecord"),
                ClassParameter.from(String.class, tag), ClassParameter.from(Intent.class, intent));
        ReflectionHelpers.setField(record, "activity", screen);
        ReflectionHelpers.setField(main.localActivityManager, "mResumed", record);
        return screen;
    }

    private static RadioButton radio(MainTabActivity main, int id) {
        return (RadioButton) main.findViewById(id);
    }

    private static int rows(MyListView list) {
        // -1 stands for a list that has no adapter yet, so a wait that compares rows to a count
        // stays false until data is bound.
        return list == null || list.baseAdapter == null ? -1 : list.baseAdapter.getCount();
    }

    private static String currentTab() {
        return GuaGuaApplication.tabHost.getCurrentTabTag();
    }

    @Test
    public void theSplashWaitsThenOpensTheGuideOnTheFirstRunAndTheMainTabsAfter() throws Exception {
        final SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash measures the screen and stores its width in the config under "ScreenWidth".
        assertTrue(GuaGuaApplication.screenWidth > 0);
        assertEquals(String.valueOf(GuaGuaApplication.screenWidth), ConfigStore.get(-1, "ScreenWidth"));
        // Nothing has started after 1.5 s, so the splash waits longer than that; on the first run
        // it then opens the guide and finishes itself.
        TestServer.run(1500);
        assertNull(shadowOf(first).peekNextStartedActivity());
        TestServer.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(PageViewActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A second splash in the same test opens the main tabs instead, since the first launch has
        // already happened.
        final SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.await(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // Back during the wait: nothing opens after it
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back pressed during the wait cancels the pending start: 2.5 s later nothing has opened.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestServer.run(2500);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void theGuideLeadsToTheMainTabsOrBackToItsCaller() throws Exception {
        PageViewActivity guide = Robolectric.buildActivity(PageViewActivity.class).setup().get();
        // The guide has two pages, and the end button on the first page opens the main tabs.
        assertEquals(2, guide.pageViews.size());
        guide.pageViews.get(0).findViewById(R.id.btnTopEnd).performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // With fromType 2 the guide finishes without starting anything, so control returns to
        // whatever opened it.
        Intent fromSettings = new Intent(RuntimeEnvironment.getApplication(), PageViewActivity.class).putExtra("fromType", 2);
        PageViewActivity again = Robolectric.buildActivity(PageViewActivity.class, fromSettings).setup().get();
        again.pageViews.get(1).findViewById(R.id.btnBottomEnd).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachTabOpensItsScreenWithContentFromTheServer() throws Exception {
        // Logs in as 2001 so that the tabs needing an account load that user's data.
        KaraokeLogin.as(server, "2001");
        MainTabActivity main = mainTab();
        assertEquals("home", currentTab());
        List<String> screens = new ArrayList<String>();
        // The tags are listed in tab order, and the string below checks the screen class behind
        // each one.
        for (String tag : new String[] { "home", "message", "singASong", "square", "private" }) {
            screens.add(tabIntent(main, tag).getComponent().getShortClassName());
        }
        assertEquals("[.activity.HomeActivity, .activity.MessageActivity, .activity.SingASongActivity, "
                + ".activity.SquareActivity, .activity.personal.PrivateActivity]", screens.toString());

        final HomeActivity home = open(tabIntent(main, "home"));
        // Waits until the second channel adapter has rows, then checks that there are three
        // channels.
        TestServer.await(() -> home.adapters.get(1) != null && home.adapters.get(1).getCount() > 0);
        assertEquals(3, home.channels.size());

        MessageActivity message = open(tabIntent(main, "message"));
        TabHost subTabs = (TabHost) message.findViewById(R.id.tabhost);
        // The message screen holds its own TabHost, so the feed is built from its sub-tab tagged
        // "1"; the logged-in user's feed has three rows.
        final DynamicActivity feed = open(shadowOf(shadowOf(subTabs).getSpecByTag("1")).getContentAsIntent());
        TestServer.await(() -> rows((MyListView) feed.findViewById(R.id.listview_dongtai)) == 3);

        final SingASongActivity sing = open(tabIntent(main, "singASong"));
        // The sing list fills one page of 20 rows.
        TestServer.await(() -> rows((MyListView) sing.findViewById(android.R.id.list)) == 20);

        final SquareActivity square = open(tabIntent(main, "square"));
        TestServer.await(() -> square.userAdapter != null);
        assertEquals(6, square.userItems.size());

        final PrivateActivity mine = open(tabIntent(main, "private"));
        TestServer.await(() -> "阿杰".equals(((TextView) mine.findViewById(R.id.user_name)).getText().toString()));
    }

    @Test
    public void aNewAccountsEditedProfileComesBackToThePrivateTab() throws Exception {
        RegisterActivityTest.register(server, "歌手");
        MainTabActivity main = mainTab();
        // radio_button4 selects the private tab before its screen is hosted inside the main tabs.
        radio(main, R.id.radio_button4).performClick();
        final PrivateActivity mine = hosted(main, "private");
        final TextView name = (TextView) mine.findViewById(R.id.user_name);
        TestServer.await(() -> "歌手".equals(name.getText().toString()));
        // The left title button opens profile editing; because the screen's parent is the main
        // tabs, the start goes through main with request code 100000.
        mine.findViewById(R.id.title_button_left).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100000, edit.requestCode);
        assertTrue(ReflectionHelpers.<Boolean>getField(main, "mStartedActivity")); // so its result comes back to the tabs
        final ModifyInfoActivity modify = open(edit.intent);
        final EditText nickname = (EditText) modify.findViewById(R.id.nickname_editview);
        // Waits for the edit form to load the current nickname before replacing it.
        TestServer.await(() -> nickname.length() > 0);
        nickname.setText("杰哥");
        modify.findViewById(R.id.btn_save).performClick();
        TestServer.await(modify::isFinishing);
        // Hands the edit screen's result to main as the system would. The private screen,
        // installed as resumed by hosted, then shows the new nickname at once.
        shadowOf(main).receiveResult(edit.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("杰哥", name.getText().toString());
    }

    @Test
    public void theTabButtonsSwitchTabsAndASecondTapOnMessageReloadsIt() throws Exception {
        MainTabActivity main = mainTab();
        // Each radio button switches to one tab and unchecks the others: 0 home, 1 message, 2
        // sing, 3 square, 4 private.
        radio(main, R.id.radio_button3).performClick();
        assertEquals("square", currentTab());
        assertFalse(radio(main, R.id.radio_button0).isChecked());
        radio(main, R.id.radio_button2).performClick();
        assertEquals("singASong", currentTab());
        assertFalse(radio(main, R.id.radio_button3).isChecked());

        radio(main, R.id.radio_button1).performClick();
        assertEquals("message", currentTab());
        // The first tap on the message button only switches tabs; a second tap while already on
        // that tab broadcasts message_click.
        assertFalse(sent("message_click"));
        radio(main, R.id.radio_button1).performClick();
        assertTrue(sent("message_click"));

        radio(main, R.id.radio_button4).performClick();
        assertEquals("private", currentTab());
        radio(main, R.id.radio_button0).performClick();
        // The JUMP_TO_PRIVATE broadcast moves the tabs to private even from home.
        main.sendBroadcast(new Intent("JUMP_TO_PRIVATE"));
        TestServer.run(100);
        assertEquals("private", currentTab());
    }

    private static boolean sent(String action) {
        // Scans every broadcast the application has sent during this test for the given action.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withoutANetworkTheSingTabOpensOfflineOnItsSelectedSongs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the app counts as offline, and the tabs start on the sing tab
        // with its button checked.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainTabActivity main = mainTab();
        assertTrue(MainTabActivity.isOffline);
        assertEquals("singASong", currentTab());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_button2)).isChecked());

        SingASongActivity sing = open(tabIntent(main, "singASong"));
        // Offline, the sing screen shows a toast and the selected-music fragment instead of
        // loading from the server.
        assertEquals(app.getString(R.string.no_net_to_sing_a_song), ShadowToast.getTextOfLatestToast());
        assertTrue(sing.getSupportFragmentManager().findFragmentById(R.id.fragment_layout)
                instanceof SelectedMusicFragment);
    }

    @Test
    public void backAsksToQuitAndQuittingEndsTheAppUntilItStartsAgain() throws Exception {
        MainTabActivity main = mainTab();
        // Back is consumed and only opens a confirm dialog; the screen stays open until the
        // positive button is pressed.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.tip_quit_app), shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.run(100);
        assertTrue(main.isFinishing());
        // Quitting sets quitRequested on the application, so a splash started afterwards finishes
        // at once and opens nothing even after its wait.
        assertTrue(GuaGuaApplication.getInstance().quitRequested);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        TestServer.run(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void closingTheMainTabsOnTheSingTabClosesItsScreenAndItsDownloadReceiver() throws Exception {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        // The sing tab is selected before its screen is built, so the screen being closed is the
        // active tab's.
        radio(controller.get(), R.id.radio_button2).performClick();
        ActivityController<SingASongActivity> sing = Robolectric.buildActivity(SingASongActivity.class,
                tabIntent(controller.get(), "singASong")).setup();
        // The tabs take their screens through leaving as the system takes them: stopped, state saved, destroyed.
        controller.pause().stop().saveInstanceState(new Bundle());
        sing.pause().stop().saveInstanceState(new Bundle()).destroy();
        controller.destroy();
        // Once both are destroyed, no NewDownloadNoticeReceiver is still registered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof NewDownloadNoticeReceiver);
        }
    }

    @Test
    public void theMessageAlarmPutsTheUnreadCountOnTheMessageTab() throws Exception {
        KaraokeLogin.as(server, "2001");
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        final MainTabActivity main = controller.get();
        // The badge is hidden before any message count has arrived.
        assertEquals(View.INVISIBLE, main.messageNoticeButton.getVisibility());
        open(tabIntent(main, "message"));

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm messageAlarm = null;
        ShadowAlarmManager.ScheduledAlarm pushAlarm = null;
        // Sorts the scheduled alarms by the service their PendingIntent starts; the message check
        // repeats every 2 minutes and the push check every 5.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            String service = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (service.equals(MessageService.class.getName())) {
                messageAlarm = alarm;
            } else if (service.equals(MessagePushService.class.getName())) {
                pushAlarm = alarm;
            }
        }
        assertEquals(120000, messageAlarm.interval);
        assertEquals(300000, pushAlarm.interval);

        // Runs the message service as the alarm would, from the alarm's saved intent; the server's
        // count of 9 unread then shows on the badge and on the application.
        Robolectric.buildService(MessageService.class, shadowOf(messageAlarm.operation).getSavedIntent())
                .create().startCommand(0, 1);
        TestServer.await(() -> main.messageNoticeButton.getVisibility() == View.VISIBLE);
        assertEquals("9", main.messageNoticeButton.getText().toString());
        assertEquals(9, GuaGuaApplication.getInstance().unreadMessageCount);

        // on the Message tab its own sub-tab badges show the counts
        radio(main, R.id.radio_button1).performClick();
        // On the message tab the main badge is hidden.
        assertEquals(View.GONE, main.messageNoticeButton.getVisibility());

        // leaving the main tabs stops the message alarm; the push alarm goes on
        controller.destroy();
        // Destroying the main tabs cancels the message alarm, leaving only the push alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(pushAlarm.operation, shadowOf(alarms).getScheduledAlarms().get(0).operation);
    }

    @Test
    public void loginAndLogoutUpdateThePrivateTabAndTheMessagePages() throws Exception {
        // The registry's static screen fields are cleared so that no screen left over from an
        // earlier test is held there.
        ActivityRegistry.commentActivity = null;
        ActivityRegistry.privateLetterActivity = null;
        ActivityRegistry.noticeActivity = null;
        MainTabActivity main = mainTab();
        final PrivateActivity mine = open(tabIntent(main, "private"));
        final DynamicActivity feed = open(new Intent(main, DynamicActivity.class));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.unlogin_page).getVisibility());
        // Logged out, the private tab shows its unlogin page and the feed builds no list.
        assertNull(feed.findViewById(R.id.listview_dongtai));

        KaraokeLogin.as(server, "2001");
        // The login broadcast makes both screens load: three feed rows and the user's name.
        main.sendBroadcast(new Intent("com.eldanex.guachat.LOGIN_SUCCESS"));
        TestServer.await(() -> rows((MyListView) feed.findViewById(R.id.listview_dongtai)) == 3
                && "阿杰".equals(((TextView) mine.findViewById(R.id.user_name)).getText().toString()));
        assertEquals(View.GONE, mine.findViewById(R.id.unlogin_page).getVisibility());

        KaraokeLogin.out();
        // The logout broadcast brings the unlogin page back within 100 ms.
        main.sendBroadcast(new Intent("com.eldanex.guachat.LOGOUT"));
        TestServer.run(100);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.unlogin_page).getVisibility());
    }
}
