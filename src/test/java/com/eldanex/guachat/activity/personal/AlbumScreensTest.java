package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // A static value, so it is set again before each test rather than left to whatever an
        // earlier test set.
        GuaGuaApplication.screenWidth = 320;
    }

    @After
    public void tearDown() {
        KaraokeLogin.out();
        server.stop();
    }

    private static android.widget.AdapterView<?> list(View albumListDialog) {
        // The dialog's AdapterView, which is passed to onItemClick when a choice is made directly.
        return (android.widget.AdapterView<?>) albumListDialog.findViewById(R.id.listView_layout);
    }

    @Test
    public void albumListShowsAUsersAlbumsThreeARowAndOpensTheOneTouched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class)
                .putExtra("I_UID", 2001).putExtra("type", 2).putExtra("EXTRA_TITLE", "相册");
        final AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        TestServer.await(() -> activity.adapter != null);

        // The text counts two albums, but the adapter holds one row, because each row packs three
        // albums and the empty third slot is null.
        assertEquals("共有2个相册", activity.countText.getText().toString());
        assertEquals(1, activity.adapter.getCount());
        AlbumInfo[] row = activity.albums.get(0);
        assertEquals("旅行", row[0].getName());
        assertEquals("生活", row[1].getName());
        assertNull(row[2]);

        View rowView = activity.adapter.getView(0, null, activity.listView);
        View second = ((LinearLayout) rowView).getChildAt(1);
        // The row is one item holding several albums, so the cell last touched decides which album
        // the row click opens; touching the second cell opens album 2.
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.listView.performItemClick(rowView, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPhotoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, ((AlbumInfo) opened.getSerializableExtra("albumInfo")).getAlbumId());
        assertEquals(2001, opened.getIntExtra("I_UID", 0));
    }

    @Test
    public void albumPickerHandsBackTheAlbumChosen() throws Exception {
        KaraokeLogin.as(server, "2001");
        final AlbumListselectedActivity activity = Robolectric.buildActivity(AlbumListselectedActivity.class).setup().get();
        TestServer.await(() -> activity.albumListDialog.albums.size() == 2);

        // Position 1 is 生活; the picker returns it with RESULT_OK.
        activity.albumListDialog.onItemClick(list(activity.albumListDialog), null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("生活", ((AlbumInfo) shadowOf(activity).getResultIntent().getSerializableExtra("album")).getName());
    }

    @Test
    public void photoWallFillsTheShortestColumnsAndPagesOnAtTheBottom() throws Exception {
        // Adds 25 photos, p10–p34, to album 1; each is 100 wide and 100+i tall, so at most 134/100
        // as tall as wide.
        for (int i = 10; i < 35; i++) {
            server.list("photos").put(new JSONObject().put("photo_id", "p" + i).put("uid", "2001").put("album_id", 1)
                    .put("url", "http://img.voicechat.example/photo/p" + i + ".jpg").put("width", 100).put("height", 100 + i));
        }
        AlbumInfo album = new AlbumInfo(server.find("albums", "album_id", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoListActivity.class)
                .putExtra("albumInfo", album).putExtra("I_UID", 2001);
        final AlbumPhotoListActivity activity = Robolectric.buildActivity(AlbumPhotoListActivity.class, intent).setup().get();
        TestServer.await(() -> activity.photos.size() == 20);

        // After the first 20, the album has more, so there are 2 pages.
        assertEquals(2, activity.totalPages);
        int[] heights = new int[3];
        int placed = 0;
        int[] columns = { R.id.linearLayout_list1, R.id.linearLayout_list2, R.id.linearLayout_list3 };
        for (int c = 0; c < 3; c++) {
            LinearLayout column = (LinearLayout) activity.findViewById(columns[c]);
            placed += column.getChildCount();
            for (int i = 0; i < column.getChildCount(); i++) {
                heights[c] += column.getChildAt(i).getLayoutParams().height;
            }
        }
        assertEquals(20, placed);
        // Each column is one third of the screen width, and pictures are scaled to it, so none is
        // taller than 134/100 of that width.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        for (int c = 0; c < 3; c++) {
            // each column is at most one picture (at most 135/100 of the width) taller than another
            assertTrue(Math.abs(heights[c] - heights[(c + 1) % 3]) <= width * 135 / 100);
        }

        // Scrolling to the bottom and then one pixel back gives a second, real scroll change at
        // the end, which loads the next page.
        activity.scrollView.scrollTo(0, 100000);
        activity.scrollView.scrollTo(0, 99999);
        // The second page brings 7 more, 27 in all.
        TestServer.await(() -> activity.photos.size() == 27);
        // The extra 300 ms confirms that no further page is fetched; currentPage counts from 0, so
        // 1 is the second page.
        TestServer.run(300);
        assertEquals(27, activity.photos.size());
        assertEquals(1, activity.currentPage);

        ((LinearLayout) activity.findViewById(R.id.linearLayout_list1)).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), opened.getComponent().getClassName());
        // The photo browser gets the album id as a string along with the tapped photo.
        assertEquals("1", opened.getStringExtra("albumId"));
        assertEquals(activity.photos.get(0).getId(), ((PhotoInfo) opened.getSerializableExtra("PhotoInfo")).getId());
    }

    @Test
    public void aHeadPicturePickedOnTheWallComesBackAsItsAddress() throws Exception {
        // Album 2 holds one photo, p3.
        AlbumInfo album = new AlbumInfo(server.find("albums", "album_id", "2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoListActivity.class)
                .putExtra("albumInfo", album).putExtra("I_UID", 2001).putExtra("isfindHeadPic", true);
        final AlbumPhotoListActivity activity = Robolectric.buildActivity(AlbumPhotoListActivity.class, intent).setup().get();
        TestServer.await(() -> activity.photos.size() == 1);
        ((LinearLayout) activity.findViewById(R.id.linearLayout_list1)).getChildAt(0).performClick();
        // In head-picture mode, a tap returns that photo's address and closes the wall.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("http://img.voicechat.example/photo/p3.jpg", shadowOf(activity).getResultIntent().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadCreatesAnAlbumAndTheStandInKeepsThePicture() throws Exception {
        KaraokeLogin.as(server, "2001");
        File picture = Pictures.jpeg("pick.jpg", 64, 48, Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImageActivity.class)
                .putExtra(UploadImageActivity.IMAGE_PATH_KEY, picture.getPath());
        final UploadImageActivity activity = Robolectric.buildActivity(UploadImageActivity.class, intent).setup().get();
        // The list holds a "新建相册" entry at position 0 plus the user's two albums, and 生活 is chosen
        // by default.
        TestServer.await(() -> activity.albumListDialog.albums.size() == 3 && activity.albumInfo != null);
        assertEquals("新建相册", activity.albumListDialog.albums.get(0).getName());
        assertEquals("生活", activity.albumNameView.getText().toString());

        activity.findViewById(R.id.btnSelAlbum).performClick();
        assertTrue(activity.albumListDialog.isShowing());
        // Position 0 asks for a new album's name in a dialog.
        activity.albumListDialog.onItemClick(list(activity.albumListDialog), null, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.album_name)).setText("毕业照");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new album's arrival in the list is awaited, since creating it is a server round
        // trip.
        Pictures.waitFor(() -> activity.albumListDialog.albums.size() == 4);
        JSONObject created = server.find("albums", "name", "毕业照");
        assertEquals("2001", created.getString("uid"));

        // The new album is appended, so it sits at position 3.
        activity.albumListDialog.onItemClick(list(activity.albumListDialog), null, 3, 3);
        assertEquals(created.getInt("album_id"), activity.albumInfo.getAlbumId());
        Pictures.click(activity.findViewById(R.id.title_button_right));
        TestServer.await(() -> activity.isFinishing());

        PhotoInfo photo = (PhotoInfo) shadowOf(activity).getResultIntent().getSerializableExtra("photo");
        JSONObject stored = server.find("photos", "photo_id", photo.getId());
        assertEquals(created.getInt("album_id"), stored.getInt("album_id"));
        // The upload raises the album's photo_count to 1.
        assertEquals(1, server.find("albums", "name", "毕业照").getInt("photo_count"));
        assertEquals(64, photo.getOriginalWidth().intValue());
        InputStream in = new URL(server.url() + new URL(photo.getImageUrl()).getPath()).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            served.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(Files.readAllBytes(new File(activity.imagePath).toPath()), served.toByteArray());
        boolean told = false;
        // The upload broadcasts albumphotolist_flash, which the test looks for among all sent
        // broadcasts.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "albumphotolist_flash".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void uploadNeedsAnAlbum() throws Exception {
        KaraokeLogin.as(server, "2002");
        File picture = Pictures.jpeg("pick2.jpg", 32, 32, Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImageActivity.class)
                .putExtra(UploadImageActivity.IMAGE_PATH_KEY, picture.getPath());
        final UploadImageActivity activity = Robolectric.buildActivity(UploadImageActivity.class, intent).setup().get();
        TestServer.await(() -> activity.albumListDialog.albums.size() == 2);
        // For uid 2002 no album is chosen by default.
        assertNull(activity.albumInfo);
        Pictures.click(activity.findViewById(R.id.title_button_right));
        TestServer.run(300);
        // With no album chosen, no upload request is sent and a toast asks for one.
        assertTrue(server.received("/album/upload.do").isEmpty());
        assertEquals("请选择相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
