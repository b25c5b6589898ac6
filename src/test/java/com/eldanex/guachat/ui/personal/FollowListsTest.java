/*
 * Tests the follows, fans, followed-anchor and favourite-room pages against the local test server,
 * with user 10001 logged in through MePageTest.logIn before each test. Each test builds its
 * activity and waits for the rows the server returns. The deletion tests long-press an item,
 * confirm the latest dialog, and check both the page's items and the server's stored JSON. They
 * then tap an item and read the extras of the intent that was started.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.guachat.model.CollectionItem;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.model.UserItem;
import com.eldanex.server.StandInServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's follows and fans, followed anchors and favourite rooms: listed from the stand-in, a
 * long press deletes one, a tap opens the room.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before logIn, because logIn waits for the login page to
        // finish after the server answers.
        server = TestServer.start();
        MePageTest.logIn("10001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans the JSON array, comparing each entry as a string, and returns false for an empty
     * array.
     */
    private static boolean contains(JSONArray ids, String id) throws Exception {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsFollowsAndFans() throws Exception {
        AttentionActivity page = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // Both pages load while the activity is set up, so a single wait covers the 5 follows and
        // the 1 fan.
        TestServer.await(() -> page.followPage.adapter.getCount() == 5 && page.fansPage.adapter.getCount() == 1);
        assertEquals("小美", page.followPage.adapter.items.get(0).nickname);
        UserItem fan = page.fansPage.adapter.items.get(0);
        assertEquals("10003", fan.guaguaId);
        assertEquals("小刚", fan.nickname);

        // After the click and a 100 ms TestServer.run, the view pager must show page 1.
        page.findViewById(R.id.tab2).performClick();
        TestServer.run(100);
        assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void followedAnchorsPageDeleteAndOpen() throws Exception {
        AttentionAnchorActivity page = Robolectric.buildActivity(AttentionAnchorActivity.class).setup().get();
        // The first page holds 4 followed anchors, and a pull-up brings the fifth.
        TestServer.await(() -> page.items.size() == 4);
        page.onPullUpToRefresh(page.refreshList);
        TestServer.await(() -> page.items.size() == 5);
        ListView list = page.listView;
        // Positions passed to the list callbacks count the header views, so header + 1 is
        // items.get(1) and header is items.get(0).
        int header = list.getHeaderViewsCount();

        // The long press opens a confirmation dialog. The item is read before it is confirmed,
        // because the deletion removes it from items.
        page.onItemLongClick(list, null, header + 1, 0);
        AnchorItem second = page.items.get(1);
        MePageTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> page.items.size() == 4);
        assertFalse(page.items.contains(second));
        // The server's follow list for 10001 must no longer hold the deleted anchor's id.
        assertFalse(contains(server.data.getJSONObject("follows").getJSONArray("10001"), second.anchorId));

        // After the deletion, the first remaining anchor opens RoomActivity with its room type in
        // "roomDetail" and its AnchorId.
        page.onItemClick(list, null, header, 0);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("com.eldanex.guachat.ui.room.RoomActivity", room.getComponent().getClassName());
        assertEquals(2001, ((ShareData) room.getSerializableExtra("roomDetail")).type);
        assertEquals("30001", room.getStringExtra("AnchorId"));
    }

    @Test
    public void favouriteRoomsDeleteAndOpen() throws Exception {
        CollectionRoomActivity page = Robolectric.buildActivity(CollectionRoomActivity.class).setup().get();
        TestServer.await(() -> page.items.size() == 4);
        ListView list = page.listView;
        int header = list.getHeaderViewsCount();

        // Favourites follow the same pattern on the first row. The server's favourites for 10001
        // lose the room id, and the remaining first room opens with its type, title, image URL and
        // anchor extras.
        page.onItemLongClick(list, null, header, 0);
        CollectionItem first = page.items.get(0);
        MePageTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> page.items.size() == 3);
        assertFalse(contains(server.data.getJSONObject("favourites").getJSONArray("10001"), first.roomId));

        page.onItemClick(list, null, header, 0);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(2007, ((ShareData) room.getSerializableExtra("roomDetail")).type);
        assertEquals("聊天房间1", ((ShareData) room.getSerializableExtra("roomDetail")).title);
        assertEquals("", ((ShareData) room.getSerializableExtra("roomDetail")).imageUrl);
        assertEquals("30007", room.getStringExtra("AnchorId"));
    }
}
