/*
 * Robolectric tests of PrivateActivity, the profile page, run against a StandInServer. They cover
 * the logged-in user's own page with its details, counts, photos and newest work; another user's
 * page with following and unfollowing; the login check; and broadcasts that change the follow
 * count, the unread badge and the logged-out view. otherPage opens the page of a user taken from
 * the server's karaoke_users rows and waits for its statistics and follow button. text and
 * workText read labels from the page or from its work item.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.bean.WorkStats;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Only the width is set here. It is a static field of GuaGuaApplication and stays set for
        // later tests.
        GuaGuaApplication.screenWidth = 480;
    }

    @After
    public void tearDown() {
        // Only the server is stopped here; each test sets the login it needs with KaraokeLogin
        // before opening a page.
        server.stop();
    }

    private static String text(PrivateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The id is looked up inside the work item, because ids such as user_name also appear
     * elsewhere on the page.
     */
    private static String workText(PrivateActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.personal_item_work).findViewById(id)).getText().toString();
    }

    /**
     * type 2 with a user extra opens that user's page, and fromPage goes in as I_PAGE_TYPE (2 or
     * -1 in these tests). The wait needs both the statistics and an enabled follow button.
     */
    private PrivateActivity otherPage(String uid, int fromPage) throws Exception {
        UserInfo user = new UserInfo(server.find("karaoke_users", "uid", uid));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class)
                .putExtra("type", 2).putExtra("user", user).putExtra("I_PAGE_TYPE", fromPage);
        final PrivateActivity activity = Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        TestServer.await(() -> activity.statisticsLoaded && activity.attentionStateButton.isEnabled());
        return activity;
    }

    @Test
    public void showsTheUsersDetailsStatsPhotosAndLatestWork() throws Exception {
        KaraokeLogin.as(server, "2001");
        // With no extras, the page shows the logged-in user, 2001; the wait covers the work
        // details, the photos, the statistics, the sex field and the name label.
        final PrivateActivity activity = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        TestServer.await(() -> activity.workDetails != null && activity.photos != null && activity.statisticsLoaded
                && "男".equals(activity.userInfo.detail.sex) && "阿杰".equals(text(activity, R.id.user_name)));

        assertEquals("用户ID:2001", text(activity, R.id.txtUserId));
        // The expected age is the number of years since 1990, one less while the day of the year
        // is below 74. For example, in year Y, day 60 expects Y − 1991, and from day 74 on it
        // expects Y − 1990.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990
                - (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) < 74 ? 1 : 0);
        assertEquals(age + "岁", text(activity, R.id.age));
        assertEquals("广东,广州", text(activity, R.id.location));
        assertEquals("双鱼座", text(activity, R.id.constellation));
        assertEquals("唱歌是我的快乐", text(activity, R.id.signature));

        assertEquals("3", text(activity, R.id.attention_count));
        assertEquals("3", text(activity, R.id.fans_count));
        assertEquals("3", text(activity, R.id.worksCount));
        assertEquals("120", text(activity, R.id.charmCount));
        assertEquals("85", text(activity, R.id.strengthCount));

        android.widget.LinearLayout photos = (android.widget.LinearLayout) activity.findViewById(R.id.user_photos);
        assertEquals(3, photos.getChildCount());
        // The first photo's view is given the server's address for p1.
        assertEquals("http://img.voicechat.example/photo/p1.jpg",
                ((com.eldanex.guachat.widget.RemoteImageView) photos.getChildAt(0).findViewById(R.id.photo_view)).imageUrl);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.work_layout).getVisibility());
        assertEquals("十年", activity.works.get(0).name);
        assertEquals("阿杰", workText(activity, R.id.user_name));
        assertEquals("12", workText(activity, R.id.play_times));
        assertEquals("88", workText(activity, R.id.skillScore));
        assertEquals(View.GONE, activity.findViewById(R.id.personal_item_work).findViewById(R.id.mvIcon).getVisibility());
        // workDetails is keyed by WorkDetailRequest.buildKey of a work, and the stats stored for
        // the first work hold the same 12 plays shown on the page.
        assertEquals(12, ((WorkStats) activity.workDetails.get(WorkDetailRequest.buildKey(activity.works.get(0)))).playTimes);
    }

    @Test
    public void followsAndUnfollowsAnotherUser() throws Exception {
        KaraokeLogin.as(server, "2001");
        // 2001 opens 2005's page without following them yet. Another user's page shows the
        // other-user follow layout and hides the fans layout.
        final PrivateActivity activity = otherPage("2005", 2);
        assertFalse(activity.userInfo.followState.following);
        assertEquals("0", text(activity, R.id.attention_countOtherUser));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attentions_layoutOtherUser).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fans_layout).getVisibility());
        TestServer.await(() -> activity.works != null);
        assertEquals("TA还没有发布作品", text(activity, R.id.noWorkTag));

        activity.attentionStateButton.performClick();
        TestServer.await(() -> activity.userInfo.followState.following);
        assertEquals("1", text(activity, R.id.attention_countOtherUser));
        // The follow is stored in 2001's follows array on the server. The quotes make the match
        // exact, so a uid such as 20050 would not count.
        assertTrue(server.find("karaoke_users", "uid", "2001").getJSONArray("follows").toString().contains("\"2005\""));

        activity.attentionStateButton.performClick();
        TestServer.await(() -> !activity.userInfo.followState.following);
        assertEquals("0", text(activity, R.id.attention_countOtherUser));
        assertFalse(server.find("karaoke_users", "uid", "2001").getJSONArray("follows").toString().contains("\"2005\""));

        // After finish, the last cancleattention broadcast sent must carry cancleCount 1 for the
        // one unfollow.
        activity.finish();
        Intent cancelled = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.eldanex.cancleattention".equals(sent.getAction())) {
                cancelled = sent;
            }
        }
        assertEquals(1, cancelled.getIntExtra("cancleCount", 0));
    }

    @Test
    public void followingNeedsALoginAndOnesOwnPageIsNotQueried() throws Exception {
        KaraokeLogin.out();
        // While logged out, following is refused on the device: the login screen opens, and after
        // the server has run, neither the follow request nor the follow-state request has reached
        // it.
        PrivateActivity activity = otherPage("2002", -1);
        activity.attentionStateButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestServer.run(300);
        assertTrue(server.received("/user/follow.do").isEmpty());
        assertTrue(server.received("/user/followstate.do").isEmpty());

        KaraokeLogin.as(server, "2002");
        // Logged in as 2002 and opening 2002's own uid with type 2, the page still counts as one's
        // own: the fans layout is shown, the other-user layout is hidden, and no follow state is
        // requested.
        activity = otherPage("2002", -1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fans_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.attentions_layoutOtherUser).getVisibility());
        assertTrue(server.received("/user/followstate.do").isEmpty());
    }

    @Test
    public void anUnfollowElsewhereLowersOnesOwnFollowCountAndUnreadMessagesShowOnTheBadge() throws Exception {
        KaraokeLogin.as(server, "2001");
        final PrivateActivity activity = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        TestServer.await(() -> activity.statisticsLoaded);
        // unreadMessageCount is shared application state. It is set before the badge broadcast and
        // put back to 0 at the end, so later tests see no unread messages.
        GuaGuaApplication.getInstance().unreadMessageCount = 2;
        activity.sendBroadcast(new Intent("showTotalcountMainTab"));
        // An unfollow from elsewhere lowers this page's follow count by cancleCount, here from 3
        // to 2.
        activity.sendBroadcast(new Intent("com.eldanex.cancleattention").putExtra("cancleCount", 1));
        TestServer.run(100);
        assertEquals("2", text(activity, R.id.attention_count));
        assertEquals(View.VISIBLE, activity.fansNoticeButton.getVisibility());
        assertEquals("2", activity.fansNoticeButton.getText().toString());
        GuaGuaApplication.getInstance().unreadMessageCount = 0;
    }

    @Test
    public void aLogoutShowsTheLoggedOutPage() throws Exception {
        KaraokeLogin.as(server, "2001");
        final PrivateActivity activity = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        TestServer.await(() -> activity.statisticsLoaded);
        // The login is ended before the LOGOUT broadcast; the page then shows its logged-out view,
        // hides the pull-down list and drops userInfo.
        KaraokeLogin.out();
        activity.sendBroadcast(new Intent("com.eldanex.guachat.LOGOUT"));
        TestServer.run(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlogin_page).getVisibility());
        assertEquals(View.GONE, activity.pullDownView.getVisibility());
        assertEquals(null, activity.userInfo);
    }
}
