/*
 * Checks that room list requests for an unknown tab and an unknown category reach the matching
 * failure callbacks of a RoomCallbackBinder registered on the LoginStateManager dispatcher. Each
 * failure carries error code 1, the server's description and page count 0. Both requests go out
 * before the wait, so the answers can arrive in either order, and each assertion picks its line by
 * prefix.
 */
package com.eldanex.guachat.net.request;

import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.callback.RoomCallbackBinder;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RoomListRequestTest {

    @Test
    public void listFailuresReachTheirCallbacksWithAPageCount() throws Exception {
        StandInServer server = TestServer.start();
        final List<String> failures = new ArrayList<String>();
        RoomCallbackBinder listener = new RoomCallbackBinder() {
            @Override
            public void onRoomListFailByTab(int errorCode, String desc, int pageCount) {
                failures.add("home " + errorCode + " " + desc + " " + pageCount);
            }

            @Override
            public void onRoomListFailByCateid(int errorCode, String desc, int pageCount) {
                failures.add("cate " + errorCode + " " + desc + " " + pageCount);
            }
        };
        // Registering on the shared dispatcher is what routes these failures to the listener; it
        // is removed again at the end.
        LoginStateManager.getInstance().getDispatcher().register(listener);
        RoomListRequest request = new RoomListRequest("test");
        request.requestHomeList(1, 1, "nosuchtab");
        request.requestCategoryList("nosuchcate", 1);
        TestServer.await(() -> failures.size() == 2);
        // Whether failures.get(0) starts with home decides which index holds the home line; the
        // next line makes the same choice for cate.
        assertEquals("home 1 没有这个栏目 0", failures.get(failures.get(0).startsWith("home") ? 0 : 1));
        assertEquals("cate 1 没有这个分类 0", failures.get(failures.get(0).startsWith("cate") ? 0 : 1));
        LoginStateManager.getInstance().getDispatcher().unregister(listener);
        server.stop();
    }
}
