package com.eldanex.guachat.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.data.Province;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * The search endpoint path, used to read back the search requests the server recorded.
     */
    private static final String SEARCH = "/search/users.do";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // UserManager is reached through getInstance, so the account set on it is shared; clearing
        // it keeps a login made by one test from reaching the next.
        UserManager.getInstance().setAccount(null);
    }

    private static SquareSearchActivity search(Intent intent) throws Exception {
        // setClass overwrites any component the intent already names, so intents built without a
        // target, or captured from another screen, all open the results screen.
        intent.setClass(RuntimeEnvironment.getApplication(), SquareSearchActivity.class);
        final SquareSearchActivity activity = Robolectric.buildActivity(SquareSearchActivity.class, intent).setup().get();
        // The adapter appears once the first page of results has arrived; the extra 200 ms lets
        // work posted after that run before the caller asserts.
        TestServer.await(() -> activity.adapter != null);
        TestServer.run(200);
        return activity;
    }

    /**
     * Collects nicknames in list order, so the assertions compare both which users came back and
     * in what order.
     */
    private static List<String> names(List<? extends UserInfo> users) {
        List<String> names = new ArrayList<String>();
        for (UserInfo user : users) {
            names.add(user.nickName);
        }
        return names;
    }

    @Test
    public void listsTheUsersAndOnTheSecondTabTheApps() throws Exception {
        final SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        TestServer.await(() -> square.userAdapter != null);
        // The users tab loads without any tab click, and the expected list fixes the order of the
        // server's six users.
        assertEquals(Arrays.asList("阿杰", "小雨", "大伟", "琳琳", "新人", "路人"), names(square.userItems));
        View row = square.userList.getChildAt(0);
        assertEquals("男 25岁 广东,广州", ((TextView) row.findViewById(R.id.person_info)).getText().toString());

        ((RadioButton) square.findViewById(R.id.radio_button1)).setChecked(true);
        TestServer.await(() -> square.appAdapter != null);
        assertEquals(2, square.appItems.size());
        assertEquals("呱呱视频", square.appItems.get(0).name);
        assertEquals(1, server.received("/square/apps.do").size());
    }

    @Test
    public void anAppOpensItsAddress() throws Exception {
        final SquareActivity square = Robolectric.setupActivity(SquareActivity.class);
        ((RadioButton) square.findViewById(R.id.radio_button1)).setChecked(true);
        // Waits for at least two app rows, since the click below uses the second one.
        TestServer.await(() -> square.appList.getChildCount() > 1);
        square.appList.getChildAt(1).performClick();
        // Clicking an app starts an ACTION_VIEW intent on its download address rather than a
        // screen inside the app.
        Intent open = shadowOf(square).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.voicechat.example/music.apk", open.getDataString());
    }

    @Test
    public void aKeywordSearchFindsTheMatchingUsersAndPagesOn() throws Exception {
        // Adds 23 matching users to the server's user list so the results need two pages.
        JSONArray users = server.list("karaoke_users");
        for (int i = 0; i < 23; i++) {
            users.put(new JSONObject().put("uid", String.valueOf(4000 + i)).put("nickname", "歌手" + i));
        }
        final SquareSearchActivity activity = search(new Intent().putExtra("S_KEYWORD", "歌手"));
        // Only 20 come in the first page, so 23 matches arrive as 20 and then 3.
        assertEquals(20, activity.searchResults.size());
        assertEquals("歌手", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        activity.onLoadMore();
        TestServer.await(() -> activity.searchResults.size() == 23);
        assertEquals("歌手22", activity.searchResults.get(22).nickName);
        // The second request carries page "1", so the first page is page 0; with all 23 loaded,
        // the list has dropped its load-more footer.
        assertEquals("1", server.received(SEARCH).get(1).get("page"));
        assertEquals(0, activity.listView.getFooterViewsCount());
    }

    @Test
    public void theResultsShowWhomTheLoggedInUserFollows() throws Exception {
        // The uid and token here match the server record changed on the next line, so the
        // follow-state request is accepted as coming from user 2003.
        Account account = new Account();
        account.uid = 2003;
        account.authToken = "t2003";
        server.find("karaoke_users", "uid", "2003").put("authtoken", "t2003");
        UserManager.getInstance().setAccount(account);
        final SquareSearchActivity activity = search(new Intent().putExtra("S_KEYWORD", "阿"));
        // Follow states arrive in a separate request after the results; its uids field names only
        // this keyword's one result, 2001.
        TestServer.await(() -> activity.searchResults.get(0).followState.following);
        assertEquals("2001", server.received("/user/followstates.do").get(0).get("uids"));
    }

    @Test
    public void anEmptyKeywordIsNotSearchedFor() throws Exception {
        // A keyword made only of spaces counts as empty: after 800 ms no search request has been
        // made and no adapter exists.
        final SquareSearchActivity activity = Robolectric.buildActivity(SquareSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SquareSearchActivity.class).putExtra("S_KEYWORD", "  ")).setup().get();
        TestServer.run(800);
        assertTrue(server.received(SEARCH).isEmpty());
        assertEquals(null, activity.adapter);
    }

    @Test
    public void theSeniorSearchFindsUsersByAgeSexConstellationAndPlace() throws Exception {
        SeniorSearchActivity senior = Robolectric.buildActivity(SeniorSearchActivity.class).setup().get();
        // Each field of the senior form opens a dialog, and clickText picks a choice by its shown
        // text from the newest dialog.
        senior.findViewById(R.id.age_layout).performClick();
        View ages = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(ages, "21岁~30岁");
        assertEquals("21岁~30岁", senior.ageText.getText().toString());

        senior.findViewById(R.id.sex_layout).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");

        senior.findViewById(R.id.constellation_layout).performClick();
        AlertDialog constellations = (AlertDialog) ShadowDialog.getLatestDialog();
        // The constellation dialog is a list, so the choice is made by position: 12 is the
        // thirteenth entry.
        shadowOf(constellations.getListView()).performItemClick(12);
        assertEquals("双鱼座", senior.constellationText.getText().toString());

        senior.findViewById(R.id.location_layout).performClick();
        // The place comes from a picker screen started for a result; the test hands back a
        // province and a city as that screen's result for request code 100.
        Intent picker = shadowOf(senior).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra("show_not_select", false));
        Province province = new Province("44", "广东");
        shadowOf(senior).receiveResult(picker, 100, new Intent().putExtra("province", province).putExtra("city", new City("广州")));

        // The right title button starts the results screen with the form values and no keyword,
        // and the helper then opens that intent.
        senior.findViewById(R.id.title_button_right).performClick();
        Intent intent = shadowOf(senior).getNextStartedActivity();
        SquareSearchActivity results = search(intent);
        assertEquals(Arrays.asList("琳琳"), names(results.searchResults));
        // The age choice is sent as "21-30" and the place as province and city joined by a space;
        // only one user matches all four filters.
        assertEquals("21-30", server.received(SEARCH).get(0).get("age"));
        assertEquals("广东 广州", server.received(SEARCH).get(0).get("location"));
        assertFalse(intent.hasExtra("S_KEYWORD"));
    }

    /** Clicks the view under root showing the text. */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The text is the failure message, so a choice that cannot be found names itself in the
        // failed assertion; only the first match is clicked.
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
    }
}
