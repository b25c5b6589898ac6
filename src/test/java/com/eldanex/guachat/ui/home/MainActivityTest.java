/*
 * Drives MainActivity under Robolectric against a local test server that is started fresh for each
 * test. The tests check the home tab's room grid, its banners and paging, the category menu, where
 * banners and rooms lead, the daily first-use popup and the notice page. setUp starts the server,
 * builds and resumes the activity, and waits until the first grid fragment has its list adapter
 * and its banner adapter, so every test begins with page one of the home list loaded. tearDown
 * dismisses any loading indicator, destroys the activity and stops the server. The grid helper
 * finds a tab's fragment by its "position" argument, and the received helper counts the server's
 * logged requests that carry a given parameter value.
 */
package com.eldanex.guachat.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.activity.personal.WebViewActivity;
import com.eldanex.guachat.adapter.BannerPagerAdapter;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.ui.personal.TheNewMissionActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.FirstUsePopup;
import com.eldanex.guachat.widget.HomeItem;
import com.eldanex.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;
    /**
     * The controller is kept so tearDown can destroy the activity, and activity is its instance,
     * which every helper and test reads.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The condition calls grid(0) again on each check because the fragment and both adapters
        // appear asynchronously. Asserting before all three exist would make the counts in the
        // tests depend on timing.
        TestServer.await(() -> grid(0) != null && grid(0).adapter != null && grid(0).bannerPager.getAdapter() != null);
    }

    @After
    public void tearDown() {
        // Any loading indicator a test left showing is dismissed before the activity is destroyed
        // and the server stopped.
        ScreenUtils.dismissLoading();
        controller.destroy();
        server.stop();
    }

    /**
     * Scans homeFragment's child fragments and returns the HomeFragmentGrid whose arguments hold
     * the requested "position". It returns null while that tab's fragment has not been created
     * yet, and the await conditions rely on that.
     */
    private HomeFragmentGrid grid(int position) {
        for (Fragment fragment : activity.homeFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragmentGrid && fragment.getArguments().getInt("position") == position) {
                return (HomeFragmentGrid) fragment;
            }
        }
        return null;
    }

    /**
     * Calling value.equals, rather than equals on the stored parameter, lets a request without
     * that key count as a non-match instead of throwing. For example, two requests with page=1 and
     * one with page=2 give 2 for "1".
     */
    private int received(String path, String key, String value) {
        int count = 0;
        for (Map<String, String> params : server.received(path)) {
            count += value.equals(params.get(key)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void homeShowsTabsSectionsInPairsAndTurningBannersAndPagesOn() throws Exception {
        assertEquals("推荐", activity.homeFragment.tabs.get(0).title);
        assertEquals(3, activity.homeFragment.tabs.size());
        HomeFragmentGrid grid = grid(0);
        // page 1: 唱歌 (4 of its 6 rooms) and 聊天 (4 rooms), each a header and two rows of two
        assertEquals(6, grid.adapter.getCount());
        assertEquals("唱歌", ((TabConfig) grid.adapter.getItem(0)).getName());
        // Each list row is a RoomUser array holding the left room and then the right room of one
        // line of the grid.
        RoomUser[] row = (RoomUser[]) grid.adapter.getItem(1);
        assertEquals("小美", row[0].nickname);
        assertEquals("阿杰", row[1].nickname);
        assertEquals("聊天", ((TabConfig) grid.adapter.getItem(3)).getName());

        assertEquals(3, grid.bannerPager.getAdapter().getCount());
        assertEquals(3, grid.indicatorLayout.getChildCount());
        assertEquals(0, grid.bannerPager.getCurrentItem());
        // Idling the main looper for 5100 ms moves the pager from banner 0 to banner 1. The
        // further 10100 ms makes two more turns, 1 to 2 and then 2 to 0, so the pager wraps around
        // after the last of the three banners.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, grid.bannerPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
        assertEquals(0, grid.bannerPager.getCurrentItem());

        // The first pull-up loads page two, so the 6 items become 12 and a new section header
        // appears at index 6; the mode stays BOTH because more pages remain. The second pull-up
        // adds 3 items, giving 15, and the mode drops to PULL_FROM_START, so pull-up is no longer
        // offered once the last page has arrived.
        grid.onPullUpToRefresh(grid.pullToRefreshList);
        TestServer.await(() -> grid.adapter.getCount() == 12);
        assertEquals("游戏", ((TabConfig) grid.adapter.getItem(6)).getName());
        assertEquals(Mode.BOTH, grid.pullToRefreshList.getMode());
        grid.onPullUpToRefresh(grid.pullToRefreshList);
        TestServer.await(() -> grid.adapter.getCount() == 15);
        assertEquals(Mode.PULL_FROM_START, grid.pullToRefreshList.getMode());

        // The number of page-1 requests is read before refresh, so the assertion proves that
        // refresh asks for page 1 exactly once more and cuts the list back to page one's 6 items.
        int firstPages = received("/room/homelist.do", "page", "1");
        grid.refresh();
        TestServer.await(() -> grid.adapter.getCount() == 6);
        assertEquals(firstPages + 1, received("/room/homelist.do", "page", "1"));
    }

    @Test
    public void theFirstTabTurnedBackToShowsItsRoomsAgain() throws Exception {
        // Each tab is found by its tag, which holds the tab index. Each click waits until that
        // tab's grid has a view and a list adapter before the next click, so the fragments are
        // created in a fixed order. After returning to tab 0, its adapter must still hold the 6
        // items of the first page.
        View tabs = activity.findViewById(R.id.home_tabs);
        for (int tab : new int[] { 1, 2, 0 }) {
            tabs.findViewWithTag(tab).performClick();
            TestServer.await(() -> grid(tab) != null && grid(tab).getView() != null
                    && grid(tab).listView.getAdapter() != null);
        }
        assertEquals(6, grid(0).adapter.getCount());
    }

    @Test
    public void theFirstTabsBannersKeepTurningAfterTheOtherTabsWereVisited() throws Exception {
        View tabs = activity.findViewById(R.id.home_tabs);
        // After tabs 1, 2 and 1 have been visited, tab 0's banners must still turn. The expected
        // item is derived from whichever banner is showing, modulo the 3 banners; for example, if
        // banner 2 is showing, banner 0 comes next.
        for (int tab : new int[] { 1, 2, 1, 0 }) {
            tabs.findViewWithTag(tab).performClick();
            TestServer.await(() -> grid(tab) != null && grid(tab).getView() != null
                    && grid(tab).listView.getAdapter() != null);
        }
        HomeFragmentGrid grid = grid(0);
        TestServer.await(() -> grid.bannerPager.getAdapter() != null && grid.bannerPager.getAdapter().getCount() == 3);
        int shown = grid.bannerPager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals((shown + 1) % 3, grid.bannerPager.getCurrentItem());
    }

    @Test
    public void categoryMenuListsCategoriesAndShowsTheChosenOnesRooms() throws Exception {
        RoomCateListFragment menu = activity.roomCateFragment;
        // The category fragment loads its five categories on its own. Opening the menu then shows
        // menu_frame, and its list fragment loads the first category.
        TestServer.await(() -> menu.adapter.getCount() == 5);
        activity.findViewById(R.id.btn_room_cate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_frame).getVisibility());
        TestServer.await(() -> menu.listFragment.adapter != null);
        assertEquals("唱歌", menu.listFragment.category.getName());
        // 6 rooms, 4 a page: two rows, then the last page's row
        assertEquals(2, menu.listFragment.adapter.getCount());
        // Pulling up fetches the second page, which adds the third row. The mode then turns to
        // PULL_FROM_START because no further page exists.
        menu.listFragment.onPullUpToRefresh(menu.listFragment.pullToRefreshList);
        TestServer.await(() -> menu.listFragment.adapter.getCount() == 3);
        assertEquals(Mode.PULL_FROM_START, menu.listFragment.pullToRefreshList.getMode());

        // Position 3 selects the fourth category. The wait requires the name, the row count and
        // the first room's name all at once, so rows left over from the previous category cannot
        // satisfy it.
        menu.cateList.performItemClick(null, 3, 3);
        TestServer.await(() -> menu.listFragment.category.getName().equals("电台")
                && menu.listFragment.adapter.getCount() == 2
                && ((RoomUser[]) menu.listFragment.adapter.getItem(0))[0].roomName.equals("电台房间1"));
        assertEquals(3, menu.adapter.getSelectedPosition());
        // 3 rooms: the second row's right cell stays empty
        HomeItem lastRow = (HomeItem) menu.listFragment.adapter.getView(1, null, menu.listFragment.listView)
                .findViewById(R.id.home_pager_item);
        assertEquals(View.INVISIBLE, lastRow.right.root.getVisibility());
        // The category list's view for the selected position shows that category's name.
        View row = menu.adapter.getView(3, null, menu.cateList);
        assertEquals("电台", ((TextView) row.findViewById(R.id.room_cate_name)).getText().toString());

        // While the menu is open, a back press closes it and sets menu_frame to GONE.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.menu_frame).getVisibility());
        // a section header's "more" opens its category in the menu
        HomeFragmentGrid grid = grid(0);
        // Index 3 is the second section header, per the layout checked in the first test. Tapping
        // its category_container opens the menu on that category, which then sits selected at
        // position 1 of the category list.
        grid.adapter.getView(3, null, grid.listView).findViewById(R.id.category_container).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_frame).getVisibility());
        TestServer.await(() -> menu.listFragment.category.getName().equals("聊天"));
        assertEquals(1, menu.adapter.getSelectedPosition());
    }

    @Test
    public void bannersOpenTheirWebPageTaskPageOrHomeTab() {
        // Each banner view is made directly through instantiateItem into a throwaway FrameLayout
        // and then clicked, so its click handler runs without the pager laying it out. Banner 0
        // opens WebViewActivity with its URL and title extras, and banner 1 opens the mission
        // page.
        BannerPagerAdapter banners = (BannerPagerAdapter) grid(0).bannerPager.getAdapter();
        FrameLayout container = new FrameLayout(activity);
        ((View) banners.instantiateItem(container, 0)).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://hall.voicechat.example/activity/spring.html", web.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("春季歌会", web.getStringExtra(WebViewActivity.EXTRA_TITLE));

        ((View) banners.instantiateItem(container, 1)).performClick();
        assertEquals(TheNewMissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The third banner switches tabs instead of starting an activity. Moving the main pager to
        // page 1 first shows that the click brings it back to page 0 and selects home tab 1, and
        // the null next intent shows that nothing was started.
        activity.pager.setCurrentItem(1);
        ((View) banners.instantiateItem(container, 2)).performClick();
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(1, activity.homeFragment.pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingARoomStartsTheRoomWithItsExtras() {
        HomeFragmentGrid grid = grid(0);
        // Row index 2 is the second row of the first section, so its right cell holds the
        // section's fourth room. Tapping that room's icon starts RoomActivity with a serialized
        // ShareData under "roomDetail", plus AnchorId and referKey as string extras.
        HomeItem row = (HomeItem) grid.adapter.getView(2, null, grid.listView).findViewById(R.id.home_pager_item);
        assertEquals("星星", row.right.title.getText().toString());
        row.right.icon.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eldanex.guachat.ui.room.RoomActivity", intent.getComponent().getClassName());
        ShareData room = (ShareData) intent.getSerializableExtra("roomDetail");
        assertEquals(2004, room.type);
        assertEquals("唱歌房间4", room.title);
        assertEquals("30004", intent.getStringExtra("AnchorId"));
        assertEquals("首页－推荐", intent.getStringExtra("referKey"));
    }

    @Test
    public void firstUsePopupShowsOncePerDay() {
        // The popup is already showing at startup for a task. Closing it stores the close time
        // under "last_use_time" in the "the_day_first_use" preferences. Another call on the same
        // day keeps the same dialog object. Moving the stored time back 24 hours makes the next
        // call build and show a new popup.
        HomeFragmentGrid grid = grid(0);
        FirstUsePopup popup = grid.firstUseDialog;
        assertTrue(popup.isShowing());
        assertEquals("每日签到", popup.task.title);
        popup.findViewById(R.id.first_use_close).performClick();
        assertFalse(popup.isShowing());
        SharedPreferences prefs = activity.getSharedPreferences("the_day_first_use", Activity.MODE_PRIVATE);
        assertTrue(ScreenUtils.isSameDay(prefs.getLong("last_use_time", 0), System.currentTimeMillis()));
        ArrayList<TaskInfo> tasks = new ArrayList<TaskInfo>();
        tasks.add(popup.task);
        grid.showFirstUsePopup(tasks);
        assertSame(popup, grid.firstUseDialog);
        prefs.edit().putLong("last_use_time", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        grid.showFirstUsePopup(tasks);
        assertTrue(grid.firstUseDialog.isShowing());
        assertNotSame(popup, grid.firstUseDialog);
    }

    @Test
    public void noticePageShowsTheNoticeKindsWithUnreadCounts() throws Exception {
        // Page 1 of the main pager holds the NoticeFragment. The loop keeps the last match found
        // among the activity's fragments.
        activity.pager.setCurrentItem(1);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        com.eldanex.guachat.ui.notice.NoticeFragment notices = null;
        for (Fragment page : pages) {
            if (page instanceof com.eldanex.guachat.ui.notice.NoticeFragment) {
                notices = (com.eldanex.guachat.ui.notice.NoticeFragment) page;
            }
        }
        assertNotNull(notices);
        View list = notices.getView().findViewById(R.id.notice_list);
        // The wait is for two notice kinds. The first shows its content text and an unread count
        // of 2, and the second has its count view set to GONE.
        TestServer.await(() -> ((android.widget.ListView) list).getAdapter().getCount() == 2);
        View live = ((android.widget.ListView) list).getAdapter().getView(0, null, (android.widget.ListView) list);
        assertEquals("阿杰开播啦", ((TextView) live.findViewById(R.id.notice_list_content)).getText().toString());
        assertEquals("2", ((TextView) live.findViewById(R.id.notice_count)).getText().toString());
        View system = ((android.widget.ListView) list).getAdapter().getView(1, null, (android.widget.ListView) list);
        assertEquals(View.GONE, system.findViewById(R.id.notice_count).getVisibility());
    }
}
