/*
 * Checks the guide pager's fling handling and the mission page's reward claim. The guide tests
 * call onFling directly with synthetic move events. A leftward fling on the last page starts
 * MainActivity and finishes the guide, unless the intent carries flag 1, in which case the guide
 * only finishes. The mission test logs in through LoginService with a temporary listener, then
 * claims the first mission's reward and reads the coin total from the server.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.ui.home.MainActivity;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideAndMissionTest {

    /**
     * Builds an ACTION_MOVE event at x with y fixed at 100. The tests vary only x; for example,
     * 300 then 100 is a 200-pixel leftward move.
     */
    private static MotionEvent at(float x) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0);
    }

    @Test
    public void guideFlingsThroughItsPagesIntoTheMainScreen() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // Opening the guide stores 1 under this key in the "guagua" preferences.
        assertEquals(1, PrefsUtils.getInt(guide, "guagua", "need_show_guiide_v109", 0));
        // On pages 0 and 1 a fling starts nothing, and the test moves to the next page itself with
        // setCurrentItem.
        for (int page = 0; page < 2; page++) {
            guide.onFling(at(300), at(100), -1000, 0);
            assertNull(shadowOf(guide).getNextStartedActivity());
            guide.viewPager.setCurrentItem(page + 1);
        }
        // On the last page, a 50-pixel move (150 to 100) leaves the guide open while a 200-pixel
        // move starts MainActivity and finishes it. The distance needed therefore lies between
        // these two values.
        guide.onFling(at(150), at(100), -1000, 0);
        assertFalse(guide.isFinishing());
        guide.onFling(at(300), at(100), -1000, 0);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideOpenedWithAFlagOnlyCloses() {
        Intent intent = new Intent().putExtra("flag", 1);
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
        guide.viewPager.setCurrentItem(2);
        guide.onFling(at(300), at(100), -1000, 0);
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void missionPageShowsTheMissionsAndTakesAFinishedOnesReward() throws Exception {
        StandInServer server = TestServer.start();
        // A one-element array lets the anonymous listener set the flag that the await lambda
        // reads, since both can only capture effectively final variables.
        final boolean[] done = { false };
        ApiResultStub login = new ApiResultStub() {
            @Override
            public void onLoginFinish(UserAccount userAccount) {
                UserSession.setLogin(userAccount);
                done[0] = true;
            }
        };
        // The listener is added before login is called so onLoginFinish is not missed. It stores
        // the account in UserSession, and it is removed afterwards so it no longer receives login
        // events.
        LoginStateManager.getInstance().getDispatcher().addListener(login);
        new LoginService("test").login("10001", "123456");
        TestServer.await(() -> done[0]);
        LoginStateManager.getInstance().getDispatcher().removeListener(login);

        TheNewMissionActivity missions = Robolectric.buildActivity(TheNewMissionActivity.class).setup().get();
        ListView list = (ListView) missions.findViewById(R.id.mission_list);
        // Of the three missions, the first offers its claim text and the second's button is
        // disabled. The coins are read before the click, and once the first mission's state
        // becomes 2 the server's total must be 100 higher.
        TestServer.await(() -> missions.adapter.getCount() == 3);
        Button first = (Button) missions.adapter.getView(0, null, list).findViewById(R.id.mission_button);
        assertEquals("领取", first.getText().toString());
        assertFalse(((Button) missions.adapter.getView(1, null, list).findViewById(R.id.mission_button)).isEnabled());
        int coins = server.find("users", "guagua_id", "10001").optInt("coins");
        first.performClick();
        TestServer.await(() -> missions.adapter.getList().get(0).state == 2);
        assertEquals(coins + 100, server.find("users", "guagua_id", "10001").getInt("coins"));
        server.stop();
    }
}
