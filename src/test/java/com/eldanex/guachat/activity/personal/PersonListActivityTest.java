/*
 * Tests PersonListActivity, which the intent helper opens with a uid, a page type and a title.
 * Type 2 lists the user's follows and type 1 their fans, as the first test shows for user 2001.
 * open waits for the adapter and then runs 500 ms more, so the first page and the end of the
 * refresh have settled. Further tests cover a pull-down that reloads page 0, the footer loading a
 * second page of 23 fans, and a failed load that offers a reload. Others cover an empty list, the
 * no-network view, and finishing the screen before the reply arrives.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonListActivityTest {

    /**
     * Path of the list request, used to read back the requests the server recorded.
     */
    private static final String PATH = "/user/personlist.do";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent intent(int uid, int pageType) {
        return new Intent(RuntimeEnvironment.getApplication(), PersonListActivity.class)
                .putExtra("I_UID", uid).putExtra("I_PAGE_TYPE", pageType).putExtra("S_TITLE", "关注");
    }

    /** Opens the list and waits for its first page and the end of the refresh. */
    private PersonListActivity open(int uid, int pageType) throws Exception {
        final PersonListActivity activity = Robolectric.buildActivity(PersonListActivity.class, intent(uid, pageType)).setup().get();
        TestServer.await(() -> activity.personAdapter != null);
        TestServer.run(500);
        return activity;
    }

    private static List<String> names(PersonListActivity activity) {
        List<String> names = new ArrayList<String>();
        for (UserInfo user : activity.personAdapter.dataList) {
            names.add(user.nickName);
        }
        return names;
    }

    /**
     * Reads the footer label by id within the list; its text tells which footer state is showing.
     */
    private static String footerText(PersonListActivity activity) {
        return ((TextView) activity.personListView.findViewById(R.id.drop_down_to_refresh_list_text)).getText().toString();
    }

    /**
     * Appends count users with uids from 3000 upward whose follows contain uid, so they are listed
     * as that user's fans.
     */
    private void addFans(String uid, int count) throws Exception {
        JSONArray users = server.list("karaoke_users");
        for (int i = 0; i < count; i++) {
            users.put(new JSONObject().put("uid", String.valueOf(3000 + i)).put("nickname", "粉丝" + i)
                    .put("follows", new JSONArray().put(uid)));
        }
    }

    @Test
    public void showsTheFollowsOrTheFansOfTheUser() throws Exception {
        PersonListActivity follows = open(2001, 2);
        assertEquals(Arrays.asList("小雨", "大伟", "琳琳"), names(follows));
        assertEquals("关注", ((TextView) follows.findViewById(R.id.title_text)).getText().toString());
        View row = follows.personListView.getChildAt(0);
        assertEquals("小雨", ((TextView) row.findViewById(R.id.person_name)).getText().toString());
        assertEquals("爱唱情歌", ((TextView) row.findViewById(R.id.person_signature)).getText().toString());

        assertEquals(Arrays.asList("小雨", "大伟", "新人"), names(open(2001, 1)));
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        PersonListActivity activity = open(2001, 2);
        // A new follow is added on the server after the first load, so only a real reload can show
        // it.
        server.find("karaoke_users", "uid", "2001").getJSONArray("follows").put("2005");

        View pull = activity.pullDownView;
        long time = SystemClock.uptimeMillis();
        // Simulates a drag: down at y=100, a move every 20 px down to 400 at 20 ms steps, then up,
        // which the test expects to start a refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 400; y += 20) {
            time += 20;
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 400, 0));
        TestServer.run(500);
        TestServer.await(() -> activity.personAdapter.getCount() == 4);

        assertEquals("新人", names(activity).get(3));
        List<Map<String, String>> sent = server.received(PATH);
        // There are exactly two requests, the first load and the refresh, and the refresh asks for
        // page "0" again rather than the next page.
        assertEquals(2, sent.size());
        assertEquals("0", sent.get(1).get("page"));
    }

    @Test
    public void tappingTheFooterAtTheEndLoadsTheNextPage() throws Exception {
        // 23 fans at 20 per page leave 3 for a second page.
        addFans("2006", 23);
        final PersonListActivity activity = open(2006, 1);
        assertEquals(20, activity.personAdapter.getCount());

        // Scrolling to the last item brings up the footer's load-more text; tapping the label's
        // parent view loads the rest.
        activity.personListView.setSelection(activity.personListView.getCount() - 1);
        TestServer.run(100);
        assertEquals("点击查看更多", footerText(activity));
        ((View) activity.personListView.findViewById(R.id.drop_down_to_refresh_list_text).getParent()).performClick();
        TestServer.await(() -> activity.personAdapter.getCount() == 23);

        assertEquals("粉丝22", names(activity).get(22));
        assertEquals("1", server.received(PATH).get(1).get("page"));
        // After the last page has loaded, the footer is removed.
        assertEquals(0, activity.personListView.getFooterViewsCount());
    }

    @Test
    public void aFailedLoadOffersToReloadTheFirstPage() throws Exception {
        // Uid 9999 has no record, so the server's error message appears as a toast and the footer
        // switches to its reload text.
        final PersonListActivity activity = Robolectric.buildActivity(PersonListActivity.class, intent(9999, 2)).setup().get();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("加载失败，点击重新加载", footerText(activity));

        ((View) activity.personListView.findViewById(R.id.drop_down_to_refresh_list_text).getParent()).performClick();
        // Tapping the footer after the failure requests page "0" again.
        TestServer.await(() -> server.received(PATH).size() == 2);
        assertEquals("0", server.received(PATH).get(1).get("page"));
    }

    @Test
    public void aUserWithNobodyShowsTheEmptyPage() throws Exception {
        PersonListActivity activity = open(2006, 2);
        assertEquals(0, activity.personAdapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_page).getVisibility());
        assertEquals(View.GONE, activity.personListView.getVisibility());
    }

    @Test
    public void withoutNetworkTheNoNetViewShowsUntilRetryFindsItBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the activity has been
        // opened with none.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PersonListActivity activity = open(2001, 2);
        View noNet = activity.findViewById(R.id.nnv_nonet);
        assertEquals(View.VISIBLE, noNet.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, retry hides the no-network view at once, with no waiting.
        activity.findViewById(R.id.nonet_retry_button).performClick();
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void closingTheScreenCancelsItsRequest() throws Exception {
        ActivityController<PersonListActivity> controller = Robolectric.buildActivity(PersonListActivity.class, intent(2001, 2));
        // Only create runs before finish; the request is still sent, but after giving the reply
        // 500 ms the adapter is still null, so a reply that arrives after finish does not fill the
        // list.
        PersonListActivity activity = controller.create().get();
        activity.finish();
        TestServer.await(() -> server.received(PATH).size() == 1);
        TestServer.run(500);
        assertNull(activity.personAdapter);
    }
}
