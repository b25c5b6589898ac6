/*
 * Tests of the optimize screen, the local-works edit screen and the test-media screen, all with
 * uid 2001 logged in. optimize() opens the optimize screen with the same kind of OptimizeParam the
 * recording end screen sends. An album is picked from the server's list in the AlbumListDialog.
 * When the preview answers, the screen finishes and returns the chosen album, filter and
 * operation; back returns operation -1. The edit screen deletes the checked works' rows and files
 * through LocalWorkManager.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.LocalWorkInfo;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.guachat.widget.AlbumListDialog;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptimizeAndEditWorksTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Account account = new Account();
        account.uid = 2001;
        UserManager.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setAccount(null);
        server.stop();
    }

    private static OptimizeWorkActivity optimize() {
        OptimizeParam param = new OptimizeParam();
        param.album = new AlbumInfo();
        // The placeholder name stands for "no album chosen"; the back test expects it returned
        // unchanged.
        param.album.setAblumName("未选择相册");
        param.template = new OptimizeParam.Template(2);
        // Launch type 1 matches what the recording end screen sends.
        param.launchType = 1;
        return Robolectric.buildActivity(OptimizeWorkActivity.class, new Intent().putExtra("optimize_param", param)
                .putExtra("param", new LocalWorkInfo())).setup().get();
    }

    @Test
    public void optimizingHandsBackTheChosenAlbumAndFilter() throws Exception {
        OptimizeWorkActivity activity = optimize();
        ListView albums = (ListView) activity.findViewById(R.id.listView_layout);
        // The album list loads from the server in the background; the test waits for both albums.
        TestServer.await(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);

        activity.findViewById(R.id.optimize_music_layout).performClick();
        AlbumListDialog dialog = (AlbumListDialog) activity.findViewById(R.id.albumListDialog);
        assertTrue(dialog.isShowing());
        // ListView children exist only after the shadow populates them, so getChildAt works.
        shadowOf(albums).populateItems();
        // Position 1 is the second album, which has id 2, one photo and the name checked next.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("生活", ((TextView) activity.findViewById(R.id.albumSelect)).getText().toString());
        assertEquals("1张", ((TextView) activity.findViewById(R.id.albumPhotoCount)).getText().toString());

        // The preview answers with its filter and "upload".
        LocalWorkInfo previewed = new LocalWorkInfo();
        previewed.filter = "怀旧";
        // Request code 3002 with operation 2 makes the screen finish and pass the operation on,
        // together with the previewed filter.
        activity.onActivityResult(3002, Activity.RESULT_OK, new Intent().putExtra("opration", 2).putExtra("param", previewed));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, result.getIntExtra("opration", -1));
        OptimizeParam chosen = (OptimizeParam) result.getSerializableExtra("optimize_param");
        assertEquals("生活", chosen.album.getName());
        assertEquals(2, chosen.album.getAlbumId());
        assertEquals("怀旧", chosen.filter);
    }

    @Test
    public void leavingOptimizeWithBackHandsBackNoOperation() throws Exception {
        OptimizeWorkActivity activity = optimize();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back reports operation -1 and keeps the album it was given.
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("opration", 0));
        assertEquals("未选择相册", ((OptimizeParam) shadowOf(activity).getResultIntent()
                .getSerializableExtra("optimize_param")).album.getName());
    }

    private static LocalWork work(String name) throws Exception {
        LocalWork work = new LocalWork();
        work.name = name;
        // A real temporary file, so deletion can be checked on disk.
        work.filePath = File.createTempFile("MUSIC_", ".mp3").getPath();
        work.time = System.currentTimeMillis();
        // Saved under uid 2001, the logged-in account, so the edit screen lists it.
        LocalWorkManager.saveWork(work, 2001);
        return work;
    }

    @Test
    public void editingLocalWorksDeletesTheChosenOnesRowsAndFiles() throws Exception {
        LocalWork kept = work("晴天");
        LocalWork chosen = work("稻香");
        EditLocalWorkActivity activity = Robolectric.setupActivity(EditLocalWorkActivity.class);
        assertEquals("我的作品", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        shadowOf(activity.listView).populateItems();
        // The first row is expected to be the work saved second.
        View row = activity.listView.getChildAt(0);
        assertEquals("稻香", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);

        activity.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted after confirming runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        List<LocalWork> left = LocalWorkManager.getWorks(2001);
        assertEquals(1, left.size());
        // Only the unchecked work's row and file remain.
        assertEquals(kept.id, left.get(0).id);
        assertFalse(new File(chosen.filePath).exists());
        assertTrue(new File(kept.filePath).exists());
    }

    @Test
    public void theTestMediaScreenPointsAtTheServerSetting() throws Exception {
        TestMediaActivity activity = Robolectric.setupActivity(TestMediaActivity.class);
        // The field shows the address from the server setting, here the loopback address of the
        // test server.
        assertEquals("127.0.0.1", ((TextView) activity.findViewById(R.id.txtIP)).getText().toString());
    }
}
