/*
 * Exercises the Sing tab (SingASongActivity and its four pages) and the accompaniment screens
 * reached from it: ranking and category lists, the online category list, the singer index, search,
 * the scan for local music and the user's saved works. Each test starts a fresh test server and
 * stops it after. Static helpers find a screen's MyListView by android.R.id.list, read its
 * SongInfo names or count, tap its load-more footer and read TextView text by id. Most tests wait
 * with TestServer.await until a list reaches an expected size, then check rows, server requests
 * and started intents. MediaStoreProvider answers the media store query with two fixed rows, and
 * saveWork writes straight into the local_works table.
 */
package com.eldanex.guachat.activity;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.util.LocalMusicManager;
import com.eldanex.guachat.widget.GTopTabBar;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingASongActivityTest {

    /**
     * Stopped in tearDown; aListThatCannotLoadSaysSoAndOffersTheFooter also stops it early to make
     * every request fail.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * May return null before the screen has inflated its list, which count() allows for.
     */
    private static MyListView list(android.app.Activity activity) {
        return (MyListView) activity.findViewById(android.R.id.list);
    }

    /**
     * Reads the adapter's items in order; call it only after the adapter is set, as the tests do
     * after an await, since a null baseAdapter would throw NullPointerException here.
     */
    @SuppressWarnings("unchecked")
    private static List<String> songs(android.app.Activity activity) {
        List<String> names = new ArrayList<String>();
        BaseListAdapter<SongInfo> adapter = (BaseListAdapter<SongInfo>) list(activity).baseAdapter;
        for (SongInfo song : adapter.items) {
            names.add(song.getSongName());
        }
        return names;
    }

    private static int count(android.app.Activity activity) {
        MyListView list = list(activity);
        // Returns 0 while the list or its adapter does not exist yet, so the await lambdas can
        // poll from the start instead of throwing before the first page arrives.
        return list == null || list.baseAdapter == null ? 0 : list.baseAdapter.getCount();
    }

    /**
     * Clicks the parent of the footer's text rather than the text itself; it throws once the
     * footer is removed, which is why the tests check that case with getFooterViewsCount instead.
     */
    private static void tapFooter(android.app.Activity activity) {
        ((View) list(activity).findViewById(R.id.drop_down_to_refresh_list_text).getParent()).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Looks the id up under root, so a row view can be searched on its own; the other overload
     * searches the whole window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsItsPagesAndPagesOnThroughTheAccompaniments() throws Exception {
        final SingASongActivity activity = Robolectric.setupActivity(SingASongActivity.class);
        // The first page holds 20 accompaniments, and the test waits for all of them before
        // reading rows.
        TestServer.await(() -> count(activity) == 20);
        GTopTabBar tabs = (GTopTabBar) activity.findViewById(R.id.top_tab_bar_of_sing);
        String titles = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles += ((TextView) tabs.getChildAt(i)).getText() + " ";
        }
        // Each title is followed by a space, so the expected string ends with one.
        assertEquals("点歌 本地歌曲 已点歌曲 我的作品 ", titles);
        assertEquals(Arrays.asList("晴天", "稻香", "七里香"), songs(activity).subList(0, 3));
        assertEquals("周杰伦", text(list(activity).getChildAt(0), R.id.singer_name));
        assertEquals("点击查看更多", text(list(activity), R.id.drop_down_to_refresh_list_text));

        // The footer requests the next page; the second list request must carry last_id 120, the
        // list grows to 25, and the footer is then removed.
        tapFooter(activity);
        TestServer.await(() -> count(activity) == 25);
        assertEquals("光辉岁月", songs(activity).get(24));
        assertEquals("120", server.received("/song/list.do").get(1).get("last_id"));
        assertEquals(0, list(activity).getFooterViewsCount());

        // Index 0 is only a placeholder because the loop starts at the second tab, the first tab
        // being a list and not an empty page.
        String[] empty = { "", "还没有本地歌曲，点“扫描歌曲”找出手机里的歌", "还没有已点歌曲，去点歌吧", "还没有作品，快去唱一首吧" };
        for (int i = 1; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            TestServer.run(100);
            View page = activity.fragments[i].getView();
            assertEquals(empty[i], text(page, R.id.empty_content));
            assertEquals(View.VISIBLE, page.findViewById(R.id.empty_page).getVisibility());
        }
        // Going back to the first tab must keep all 25 rows instead of reloading only the first
        // 20.
        tabs.getChildAt(0).performClick();
        TestServer.run(100);
        assertEquals(25, count(activity));
    }

    @Test
    public void aListThatCannotLoadSaysSoAndOffersTheFooter() throws Exception {
        // Stopping the server before the screen starts makes its very first list request fail.
        server.stop();
        final HotSongActivity activity = Robolectric.setupActivity(HotSongActivity.class);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查您的网络是否可用", ShadowToast.getTextOfLatestToast());
        assertEquals("点击查看更多", text(list(activity), R.id.drop_down_to_refresh_list_text));
        // The adapter stays null after the failure, but the footer is still offered so the user
        // can retry.
        assertNull(list(activity).baseAdapter);

        // The footer asks for the first page again, which fails the same way.
        ShadowToast.reset();
        tapFooter(activity);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查您的网络是否可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadedSongIsRecordedAsASongOrAnMvAsTheUserPicks() throws Exception {
        // Downloads accompaniment 101, then opens it from the selected-songs page and picks the MV
        // screen in the dialog, returning the intent that the main tabs would start.
        Intent intent = Recording.sing(server, "101", MVRecordActivity.class);
        assertEquals(MVRecordActivity.class.getName(), intent.getComponent().getClassName());
        LaunchRecordParam param = (LaunchRecordParam) intent.getSerializableExtra("launch_record_param");
        // Both file names end in ids, and beatId must equal the id in the audio file name (5001);
        // the lyric text travels in full inside the parameter.
        assertTrue(param.filePath.endsWith("/5001.mp3") && param.lyricPath.endsWith("/7001.lrc"));
        assertEquals("[ti:晴天]\n[ar:周杰伦]\n[00:00.00]晴天\n[00:05.00]周杰伦\n", param.lyric);
        assertEquals("晴天 晴天 5001", param.title + " " + param.songName + " " + param.beatId);
    }

    @Test
    public void theRankingAndTheCategoriesListTheirAccompaniments() throws Exception {
        final HotSongActivity ranking = Robolectric.setupActivity(HotSongActivity.class);
        TestServer.await(() -> count(ranking) == 20);
        assertEquals("排行榜", text(ranking, R.id.title_text));
        View first = list(ranking).getChildAt(0);
        // The ranking shows a rank number on each row, starting at 1.
        assertEquals("1", text(first, R.id.song_rank));
        assertEquals("吻别", text(first, R.id.song_name));
        // The footer brings the ranking from 20 to 22 rows, and the second list request carries
        // type 1.
        tapFooter(ranking);
        TestServer.await(() -> count(ranking) == 22);
        assertEquals(Arrays.asList("光年之外", "传奇", "山丘", "曹操"), songs(ranking).subList(18, 22));
        assertEquals("1", server.received("/song/list.do").get(1).get("type"));
        assertEquals(0, list(ranking).getFooterViewsCount());

        // PAGE_TYPE 2 turns the ranking screen into a category list; its rows hide the rank
        // number.
        Intent rock = new Intent(RuntimeEnvironment.getApplication(), HotSongActivity.class)
                .putExtra("PAGE_TYPE", 2).putExtra("category_id", 3).putExtra("category_name", "摇滚");
        final HotSongActivity category = Robolectric.buildActivity(HotSongActivity.class, rock).setup().get();
        TestServer.await(() -> count(category) == 4);
        assertEquals("摇滚", text(category, R.id.title_text));
        assertEquals(Arrays.asList("倔强", "温柔", "海阔天空", "光辉岁月"), songs(category));
        assertEquals(View.GONE, list(category).getChildAt(0).findViewById(R.id.song_rank).getVisibility());

        Intent classic = new Intent(RuntimeEnvironment.getApplication(), OnlineListActivity.class)
                .putExtra("category_id", 2L).putExtra("category_name", "经典");
        final OnlineListActivity online = Robolectric.buildActivity(OnlineListActivity.class, classic).setup().get();
        TestServer.await(() -> count(online) == 8);
        assertEquals("经典", text(online, R.id.title_text));
        assertEquals(Arrays.asList("青花瓷", "十年", "红豆"), songs(online).subList(0, 3));
        // Index 3 is this test's fourth list request: two from the ranking, one from the rock
        // category, then this one.
        assertEquals("2", server.received("/song/list.do").get(3).get("category_id"));
    }

    @Test
    public void theSingerListMovesToALetterAndOpensASingersSongs() throws Exception {
        final SingerListActivity activity = Robolectric.setupActivity(SingerListActivity.class);
        TestServer.await(() -> activity.adapter != null);
        TestServer.run(100);
        // The first row of each letter shows its letter header, and row 3 has its header hidden.
        assertEquals(20, activity.listView.getCount());
        assertEquals("A", text(activity.listView.getChildAt(0), R.id.singer_letter));
        assertEquals(View.GONE, activity.listView.getChildAt(3).findViewById(R.id.singer_letter).getVisibility());

        // The bar places its letters when drawn; "L" is the 12th of 27.
        Bitmap bitmap = Bitmap.createBitmap(activity.sideBar.getWidth(), activity.sideBar.getHeight(), Bitmap.Config.ARGB_8888);
        activity.sideBar.draw(new Canvas(bitmap));
        // The height is divided by 27 in integer arithmetic and then multiplied by 11.5, which
        // lands in the middle of the 12th slot; a 540-pixel bar, for example, gives 20 * 11.5 =
        // 230.
        float y = activity.sideBar.getHeight() / 27 * 11.5f;
        long time = SystemClock.uptimeMillis();
        // Pressing on that slot shows the hint L, and 100 ms later the list has scrolled so that
        // position 8 is first.
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("L", activity.letterHint.getText().toString());
        assertEquals(View.VISIBLE, activity.letterHint.getVisibility());
        TestServer.run(100);
        assertEquals(8, activity.listView.getFirstVisiblePosition());
        // Lifting hides the hint as INVISIBLE, not GONE.
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(View.INVISIBLE, activity.letterHint.getVisibility());

        // Row 18 is built through the adapter directly, so it need not be on screen; clicking the
        // singer's name opens the search with that name as keyword.
        View row = activity.adapter.getView(18, null, activity.listView);
        row.findViewById(R.id.singer_name).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccompanySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("周杰伦", search.getStringExtra("keyword"));
    }

    /**
     * Each call starts a new screen, so the search.do requests from one test add up in order.
     */
    private AccompanySearchActivity search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanySearchActivity.class).putExtra("keyword", keyword);
        return Robolectric.buildActivity(AccompanySearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchFindsAccompanimentsBySongOrSingerAndPagesOn() throws Exception {
        final AccompanySearchActivity singer = search("周杰伦");
        TestServer.await(() -> singer.adapter != null);
        assertEquals("周杰伦", text(singer, R.id.title_text));
        assertEquals(Arrays.asList("晴天", "稻香", "七里香", "青花瓷"), songs(singer));
        // With only four results, no footer is added.
        assertEquals(0, singer.listView.getFooterViewsCount());

        final AccompanySearchActivity song = search("beyond");
        TestServer.await(() -> song.adapter != null);
        assertEquals(Arrays.asList("海阔天空", "光辉岁月"), songs(song));

        // Adds 23 accompaniments directly to the server's table, so one keyword matches more than
        // the first page of 20.
        for (int i = 0; i < 23; i++) {
            server.list("accompaniments").put(new JSONObject().put("id", 200 + i).put("song_id", 6000 + i)
                    .put("song_name", "练习曲" + i).put("singer_name", "新人").put("total_bytes", 417));
        }
        final AccompanySearchActivity many = search("练习曲");
        TestServer.await(() -> many.adapter != null);
        assertEquals(20, many.songs.size());
        tapFooter(many);
        TestServer.await(() -> many.songs.size() == 23);
        // Index 3 is the fourth search: the singer, beyond, the first page of 练习曲 and then the
        // footer's page, which starts at 20.
        assertEquals("20", server.received("/song/search.do").get(3).get("start"));
        assertEquals(0, many.listView.getFooterViewsCount());

        // A search with no results shows a toast and the empty page rather than an empty list.
        final AccompanySearchActivity none = search("没有这首歌");
        TestServer.await(() -> none.adapter != null);
        assertEquals("没有搜索到歌曲", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_page).getVisibility());
        assertEquals("没有搜索到相关结果", text(none, R.id.empty_content));
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        final SingASongActivity tab = Robolectric.setupActivity(SingASongActivity.class);
        ((TextView) tab.findViewById(R.id.keyword)).setText("   ");
        tab.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入歌名或歌手", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab).getNextStartedActivity());

        ShadowToast.reset();
        AccompanySearchActivity blank = search(" ");
        // Even the search screen refuses a blank keyword: after 700 ms it has shown the toast and
        // sent no search request.
        TestServer.run(700);
        assertEquals("请输入歌名或歌手", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/song/search.do").isEmpty());

        Intent noKeyword = new Intent(RuntimeEnvironment.getApplication(), AccompanySearchActivity.class);
        // Without a keyword extra, the search screen finishes during setup.
        assertTrue(Robolectric.buildActivity(AccompanySearchActivity.class, noKeyword).setup().get().isFinishing());
    }

    /** The device's media store, as the scan reads it. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Each row must hold as many values as the projection the scan asks for, since query
         * builds its MatrixCursor from that projection and addRow throws IllegalArgumentException
         * on a length mismatch.
         */
        static final Object[][] ROWS = { { "山歌", "刘三姐", "/sdcard/Music/shange.mp3", 180000 },
                { "茉莉花", "民歌", "/sdcard/Music/molihua.mp3", 150000 } };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection, arguments and order are ignored, so both rows come back for any
            // query.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void localMusicIsFoundByAScanOfTheDevicesAudioFiles() throws Exception {
        // Registered before the screen starts so the scan's MediaStore query reaches these rows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        SingASongActivity activity = Robolectric.setupActivity(SingASongActivity.class);
        ((GTopTabBar) activity.findViewById(R.id.top_tab_bar_of_sing)).getChildAt(1).performClick();
        TestServer.run(100);
        View page = activity.fragments[1].getView();
        page.findViewById(R.id.btn_edit).performClick();
        // The scan runs in the background, so the wait covers both the dialog appearing and its
        // list being inflated.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView found = (ListView) dialog.findViewById(R.id.dialog_listview);
        TestServer.run(100);
        // Both scanned files start checked; unchecking the second one must also clear the
        // select-all box.
        assertEquals(2, found.getCount());
        CheckBox all = (CheckBox) dialog.findViewById(R.id.checkbox);
        assertTrue(all.isChecked());
        ((CheckBox) found.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        assertEquals(false, all.isChecked());
        // Confirming stores only the checked song; its 180000 ms duration is 180 s, which the row
        // shows as 03:00.
        dialog.findViewById(R.id.btn_ok).performClick();
        TestServer.run(100);

        assertEquals(1, LocalMusicManager.getMusicCount());
        ListView music = (ListView) page.findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, page.findViewById(R.id.content_layout).getVisibility());
        assertEquals(1, music.getCount());
        assertEquals("山歌", text(music.getChildAt(0), R.id.item_title));
        assertEquals("刘三姐", text(music.getChildAt(0), R.id.item_subtitle));
        assertEquals("03:00", text(music.getChildAt(0), R.id.item_state));
    }

    /**
     * Writes a row directly into the app database, with a file path built from time so that each
     * row is distinct.
     */
    private static void saveWork(int uid, String name, int status, long time) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("name", name);
        values.put("file_path", "/sdcard/MUSIC_" + time + ".mp3");
        values.put("time", time);
        values.put("status", status);
        GuaGuaApplication.getInstance().getDatabase().insert("local_works", null, values);
    }

    @Test
    public void myWorksListsTheSavedLocalWorksOfTheUser() throws Exception {
        // Two rows belong to uid -1 and one belongs to 2001; the page lists only the uid -1 rows,
        // the later time first, with status 2 shown as uploaded and 0 as not uploaded.
        saveWork(-1, "晴天", 0, 1400000000000L);
        saveWork(2001, "别人的歌", 0, 1400000100000L);
        saveWork(-1, "光辉岁月", 2, 1400000200000L);
        SingASongActivity activity = Robolectric.setupActivity(SingASongActivity.class);
        // The row click starts the player through the parent activity, which is why the intent is
        // read from the parent.
        shadowOf(activity).setParent(Robolectric.setupActivity(android.app.Activity.class));
        ((GTopTabBar) activity.findViewById(R.id.top_tab_bar_of_sing)).getChildAt(3).performClick();
        TestServer.run(100);
        View page = activity.fragments[3].getView();
        ListView works = (ListView) page.findViewById(android.R.id.list);
        assertEquals(2, works.getCount());
        assertEquals("光辉岁月", text(works.getChildAt(0), R.id.item_title));
        assertEquals("已上传", text(works.getChildAt(0), R.id.item_state));
        assertEquals("晴天", text(works.getChildAt(1), R.id.item_title));
        assertEquals("未上传", text(works.getChildAt(1), R.id.item_state));

        works.getChildAt(1).performClick();
        Intent play = shadowOf(activity.getParent()).getNextStartedActivity();
        assertEquals(MusicPreViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("type", -1));
        assertEquals("晴天", ((LocalWork) play.getSerializableExtra("param")).name);

        // The edit button opens EditLocalWorkActivity, which is checked by its class name as a
        // string.
        page.findViewById(R.id.btn_edit).performClick();
        assertEquals("com.eldanex.guachat.activity.EditLocalWorkActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
