/*
 * Tests BlackListActivity with user 2001 logged in. The first test loads two blocked users,
 * removes the first from its row, and checks the list, the toast and the server's blacklist. The
 * second grows the blacklist to 23 entries, so the first response fills a page of 20 and
 * loadNextPage fetches the remaining three.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.BlackUser;
import com.eldanex.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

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
     * Collects nicknames in adapter order so that a whole page can be compared as one string.
     */
    private static List<String> names(BlackListActivity activity) {
        List<String> names = new ArrayList<String>();
        for (BlackUser user : activity.listAdapter.dataList) {
            names.add(user.getNickname());
        }
        return names;
    }

    @Test
    public void showsTheBlackListAndRemovesAUser() throws Exception {
        final BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // totalCount is set from the list response, so waiting on it waits for the first load to
        // finish.
        TestServer.await(() -> activity.totalCount == 2);
        assertEquals("[新人, 路人]", names(activity).toString());
        View row = activity.blackListView.getChildAt(0);
        assertEquals("新人", ((TextView) row.findViewById(R.id.black_name)).getText().toString());

        // Removing the first row leaves only uid 2006 in the server's blacklist array.
        row.findViewById(R.id.black_remove).performClick();
        TestServer.await(() -> activity.totalCount == 1);
        assertEquals("[路人]", names(activity).toString());
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"2006\"]", server.find("karaoke_users", "uid", "2001").getJSONArray("blacklist").toString());
    }

    @Test
    public void theFooterLoadsTheNextPage() throws Exception {
        // The server's user list and the blacklist are edited in place before the activity is
        // built, so its first request already sees 2 + 21 = 23 entries.
        JSONArray blacklist = server.find("karaoke_users", "uid", "2001").getJSONArray("blacklist");
        JSONArray users = server.list("karaoke_users");
        for (int i = 0; i < 21; i++) {
            users.put(new JSONObject().put("uid", String.valueOf(3000 + i)).put("nickname", "讨厌" + i).put("follows", new JSONArray()));
            blacklist.put(String.valueOf(3000 + i));
        }
        final BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        TestServer.await(() -> activity.totalCount == 23);
        // 23 entries at 20 per page give a first page of 20 with currentPage at 1.
        assertEquals(20, activity.listAdapter.getCount());
        assertEquals(1, activity.currentPage);

        activity.loadNextPage();
        TestServer.await(() -> activity.listAdapter.getCount() == 23);
        assertEquals("讨厌20", names(activity).get(22));
        // The second recorded request sends page "1" while currentPage moves to 2; once all 23 are
        // shown, the footer is removed.
        assertEquals("1", server.received("/user/blacklist.do").get(1).get("page"));
        assertEquals(2, activity.currentPage);
        assertEquals(0, activity.blackListView.getFooterViewsCount());
    }
}
