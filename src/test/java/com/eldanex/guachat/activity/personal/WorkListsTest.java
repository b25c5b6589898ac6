/*
 * Tests two list screens of works against the server data. One is a user's works, split by a radio
 * group into an MV tab and a song tab; the other is all works of one song by different singers.
 * Each screen loads asynchronously, so the tests wait for the fields the load fills, run the clock
 * so the ListViews lay out their rows, and read row texts through cell. A tap on a row starts a
 * playback activity, whose class name and extras are checked.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkListsTest {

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
     * getChildAt only counts rows that have been laid out, so the list must be drawn before this
     * is called; the id picks the TextView inside that row.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aUsersWorksListTheirMvsAndSongsWithCountsAndComments() throws Exception {
        // The UserInfo is built from the server's own record for 2001.
        UserInfo user = new UserInfo(server.find("karaoke_users", "uid", "2001"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalWorkListActivity.class).putExtra("USER", user);
        final PersonalWorkListActivity activity = Robolectric.buildActivity(PersonalWorkListActivity.class, intent).setup().get();
        // Waiting on all four fields makes sure each part of the load has been handled before the
        // list is read.
        TestServer.await(() -> activity.mvAdapter != null && activity.mvParams != null && activity.typedWorks != null
                && activity.musicParams != null);
        // The 100 ms lets the list lay out its rows after the adapter is set.
        TestServer.run(100);
        assertEquals("我的作品", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, activity.mvListView.getChildCount());
        assertEquals("晴天", cell(activity.mvListView, 0, R.id.music_name));
        assertEquals("64", cell(activity.mvListView, 0, R.id.play_times));
        // An MV row shows the mv icon.
        assertEquals(View.VISIBLE, activity.mvListView.getChildAt(0).findViewById(R.id.mvIcon).getVisibility());

        // Checking the music button triggers another userworks request. The await polls until both
        // rows are shown and the first row's play count has arrived.
        activity.worksChoiceGroup.check(R.id.radio_button_music);
        TestServer.await(() -> activity.musicAdapter != null && activity.musicListView.getChildCount() == 2
                && "12".equals(cell(activity.musicListView, 0, R.id.play_times)));
        TestServer.run(100);
        assertEquals("十年", cell(activity.musicListView, 0, R.id.music_name));
        // The comment cell shows the commenter's name and text joined by a full-width colon.
        assertEquals("小雨：赞", cell(activity.musicListView, 0, R.id.comment_text));
        assertEquals("七里香", cell(activity.musicListView, 1, R.id.music_name));
        // get(1) is the second userworks request, the one made by switching tabs, and its type
        // parameter is 1.
        assertEquals("1", server.received("/work/userworks.do").get(1).get("type"));

        activity.musicListView.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eldanex.guachat.activity.MusicActivity", play.getComponent().getClassName());
        assertEquals("w103", play.getStringExtra("workId"));
        // A song row starts MusicActivity with the row's work id and type 1.
        assertEquals(1, play.getIntExtra("type", 0));
    }

    @Test
    public void aSongsWorksShowEachSinger() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingWorkListActivity.class)
                .putExtra("songInfo", new SongInfo(new JSONObject().put("song_id", 5003).put("song_name", "七里香")));
        final SingWorkListActivity activity = Robolectric.buildActivity(SingWorkListActivity.class, intent).setup().get();
        TestServer.await(() -> activity.singWorkAdapter != null && activity.songDataMap != null && activity.songInfoMap != null
                && activity.songListMap != null);
        TestServer.run(100);
        assertEquals("七里香", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(3, activity.workListView.getChildCount());
        assertEquals("大伟", cell(activity.workListView, 0, R.id.user_name));
        assertEquals("小雨", cell(activity.workListView, 1, R.id.user_name));
        assertEquals("阿杰", cell(activity.workListView, 2, R.id.user_name));
        assertEquals("300", cell(activity.workListView, 1, R.id.play_times));
        // With these three works the list carries no footer view.
        assertEquals(0, activity.workListView.getFooterViewsCount());

        activity.workListView.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eldanex.guachat.activity.VideoActivity", play.getComponent().getClassName());
        // A work on this screen opens VideoActivity with type 2.
        assertEquals(2, play.getIntExtra("type", 0));
    }
}
