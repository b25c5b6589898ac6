package com.eldanex.guachat.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.guachat.model.Category;
import com.eldanex.guachat.model.HotItem;
import com.eldanex.guachat.model.Pager;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.ui.personal.LoginActivity;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home pages that ListDataLoader feeds: the subscription page and the hot list. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    private StandInServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
    }

    private static Pager pager(int type, String key) {
        Pager pager = new Pager();
        pager.type = type;
        pager.key = key;
        return pager;
    }

    private void login(String account, String password) throws Exception {
        final boolean[] done = { false };
        ApiResultStub listener = new ApiResultStub() {
            @Override
            public void onLoginFinish(UserAccount userAccount) {
                UserSession.setLogin(userAccount);
                done[0] = true;
            }
        };
        LoginStateManager.getInstance().getDispatcher().addListener(listener);
        new LoginService("test").login(account, password);
        TestServer.await(() -> done[0]);
        LoginStateManager.getInstance().getDispatcher().removeListener(listener);
    }

    private static String name(List<List<AnchorItem>> rows, int row, int column) {
        return rows.get(row).get(column).nickname;
    }

    @Test
    public void subscriptionAsksALoggedOutUserToLogIn() {
        UserSession.clearLogin();
        MySubscriptionFragment page = MySubscriptionFragment.newInstance(pager(2, "subscription"), new Category());
        show(page);
        page.subscriptionView.getLoginButton().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.received("/home/datalist.do").size());
    }

    @Test
    public void subscriptionShowsTheFollowedAnchorsThreeToARowPageByPage() throws Exception {
        login("10001", "123456");
        MySubscriptionFragment page = MySubscriptionFragment.newInstance(pager(2, "subscription"), new Category());
        show(page);
        TestServer.await(() -> page.recommendAdapter != null && page.groupedItems.size() == 2);
        // 4 of the 5 followed anchors: a row of three and a row of one
        assertEquals("小美", name(page.groupedItems, 0, 0));
        assertEquals(1, page.groupedItems.get(1).size());
        assertEquals(Mode.BOTH, page.refreshView.getMode());
        page.loadNextPage();
        TestServer.await(() -> page.groupedItems.get(1).size() == 2);
        assertEquals("果果", name(page.groupedItems, 1, 1));
        assertEquals(Mode.PULL_FROM_START, page.refreshView.getMode());
    }

    @Test
    public void subscriptionRecommendsAnchorsToAUserFollowingNoneAndChangesThem() throws Exception {
        login("10002", "abcdef");
        MySubscriptionFragment page = MySubscriptionFragment.newInstance(pager(2, "subscription"), new Category());
        show(page);
        TestServer.await(() -> page.anchorAdapter != null && page.groupedItems.size() == 1);
        assertEquals(ListMode.recommend, page.mode);
        String first = name(page.groupedItems, 0, 0);
        TextView change = (TextView) page.footerView.findViewById(R.id.btn_refresh_another);
        assertEquals("换一批", change.getText().toString());
        change.performClick();
        TestServer.await(() -> !page.refreshing);
        assertNotEquals(first, name(page.groupedItems, 0, 0));
        assertEquals(3, page.groupedItems.get(0).size());
    }

    @Test
    public void subscriptionWithAStaleSessionShowsTheError() throws Exception {
        login("10001", "123456");
        server.newSession(server.find("users", "guagua_id", "10001"));
        MySubscriptionFragment page = MySubscriptionFragment.newInstance(pager(2, "subscription"), new Category());
        show(page);
        View error = page.getView().findViewById(R.id.subscription_error);
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(Mode.PULL_FROM_START, page.subscriptionView.getRefreshListView().getMode());
    }

    @Test
    public void hotListShowsItsItemsPageByPage() throws Exception {
        HomeFragmentHotActivity page = HomeFragmentHotActivity.newInstance(pager(1, "hot"), new Category());
        show(page);
        TestServer.await(() -> page.items.size() == 4);
        ListView list = page.listView;
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("春季歌会", ((TextView) row.findViewById(R.id.hot_title)).getText().toString());
        page.loadNextPage();
        TestServer.await(() -> page.items.size() == 5);
        assertEquals("交友派对", ((HotItem) page.items.get(4)).title);
        assertEquals(Mode.PULL_FROM_START, page.refreshList.getMode());
        page.loadFirstPage();
        TestServer.await(() -> page.items.size() == 4);
        assertTrue(server.received("/home/datalist.do").size() >= 3);
    }
}
