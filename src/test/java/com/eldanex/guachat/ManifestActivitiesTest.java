/*
 * Starts every activity listed in the package manifest under Robolectric after logging in, and
 * records any throwable per activity instead of stopping at the first one. For each class name, an
 * intent gets extras from putCallersExtras, which is keyed by the name with the package prefix
 * removed. The activity is created and, unless it finishes in onCreate, driven to visible. The
 * main looper then runs briefly so that posted work and server answers land while that screen is
 * current. The single final assertion passes only if no activity failed, and its message lists
 * every failure.
 */
package com.eldanex.guachat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.eldanex.guachat.activity.personal.KaraokeLogin;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every activity that the manifest declares starts without a crash, with the login and extras its callers give. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredScreenStarts() throws Exception {
        // The server is started before the login and the screens, so all their requests go to it.
        StandInServer server = TestServer.start();
        GuaGuaApplication app = (GuaGuaApplication) RuntimeEnvironment.getApplication();
        // Some screens are reached only logged in, on either side: both users are.
        final UserAccount[] account = new UserAccount[1];
        // This listener only records the account. Setting the session is done in the test body
        // once the wait ends.
        LoginStateManager.getInstance().getDispatcher().addListener(new ApiResultStub() {
            @Override
            public void onLoginFinish(UserAccount userAccount) {
                account[0] = userAccount;
            }
        });
        new LoginService("walk").login("10001", "123456");
        // The login answers in the background, and await runs the main looper until onLoginFinish
        // fills the slot.
        TestServer.await(() -> account[0] != null);
        UserSession.setLogin(account[0]);
        KaraokeLogin.as(server, "2001");
        // As on a device, each media file plays as a minute of media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // GET_ACTIVITIES fills the activities array with every activity the manifest declares.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Each entry is "class name: throwable", so one run reports every failing screen at once.
        List<String> crashed = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                Intent intent = new Intent().setClassName(app, info.name);
                // Stripping the package name plus its dot gives keys such as
                // "activity.MusicActivity", which putCallersExtras switches on.
                putCallersExtras(intent, info.name.substring(app.getPackageName().length() + 1), server);
                // create() runs onCreate only. The later lifecycle steps depend on whether the
                // screen asked to finish.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
                // As on a device, a screen that finishes in onCreate goes no further.
                if (!controller.get().isFinishing()) {
                    controller.start().postCreate(null).resume().visible();
                }
                // Runs 50 ms of looper and real time, so a crash in posted work or in a server
                // callback is charged to this screen.
                TestServer.run(50);
            } catch (Throwable e) {
                crashed.add(info.name + ": " + e);
            }
        }
        server.stop();
        // The message joins the failures one per line. An empty list gives size 0 and the test
        // passes.
        assertEquals(String.join("\n", crashed), 0, crashed.size());
    }

    /** The screens that only their callers open get the extras those callers give. */
    private static void putCallersExtras(Intent intent, String screen, StandInServer server) throws Exception {
        // One LocalWork is shared by the cases that take a "param" extra. Its file path points at
        // a real temporary file.
        LocalWork work = new LocalWork();
        work.name = "七里香";
        work.serverId = "w101";
        // createTempFile creates an empty file on disk, so any screen that opens filePath finds an
        // existing file.
        work.filePath = java.io.File.createTempFile("w101", ".mp3").getPath();
        switch (screen) {
        case "activity.MusicActivity":
        case "activity.VideoActivity":
            // MusicActivity gets work w101 with type 1 and VideoActivity gets w102 with type 2.
            // Each workURL points at the server's file endpoint for that id.
            String workId = screen.endsWith("MusicActivity") ? "w101" : "w102";
            intent.putExtra("UID", 2001).putExtra("workId", workId).putExtra("workURL", server.url() + "/work/file.do?work_id=" + workId)
                    .putExtra("fromType", 1).putExtra("type", screen.endsWith("MusicActivity") ? 1 : 2);
            break;
        case "activity.MusicPreViewActivity":
        case "activity.LocalWorkPlayActivity":
            intent.putExtra("type", 2).putExtra("param", work);
            break;
        case "activity.MusicRecordActivity":
            LaunchRecordParam param = new LaunchRecordParam();
            // This path is deliberately one that does not exist, unlike the LocalWork temporary
            // file.
            param.filePath = "/nonexistent/w101.mp3";
            param.songName = work.name;
            intent.putExtra("launch_record_param", param);
            break;
        case "activity.personal.AlbumPhotoListActivity":
            // Album and photo are built from the server's seed rows, so their ids match what the
            // server answers for them.
            intent.putExtra("albumInfo", new AlbumInfo(server.find("albums", "album_id", "1")));
            break;
        case "activity.personal.PhotoBrowseActivity":
            intent.putExtra("uid", 2001).putExtra("albumId", "-1").putExtra("PhotoInfo", new PhotoInfo(server.find("photos", "photo_id", "p1")));
            break;
        case "activity.personal.SingWorkListActivity":
            intent.putExtra("songInfo", new SongInfo(new JSONObject().put("song_id", 5003).put("song_name", "七里香")));
            break;
        // Every other screen starts with a bare intent that carries only its class name.
        default:
            break;
        }
    }
}
