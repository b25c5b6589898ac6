package com.eldanex.guachat.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.guachat.net.download.list.DownloadService;
import com.eldanex.guachat.widget.GTopTabBar;
import com.eldanex.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the recording tests share: an accompaniment sung as a user picks it in the Sing tab, and a microphone. */
public final class Recording {

    /**
     * The host's microphone: 16-bit samples of a tone, given at the pace a real one records them
     * (44100 samples a second), so a recording's size follows its time.
     */
    static void useMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short value = (short) (8000 * Math.sin(sample++ * 2 * Math.PI * 440 / 44100));
                    data[i] = (byte) value;
                    data[i + 1] = (byte) (value >> 8);
                }
                try {
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /**
     * A tap on a record button. GImageButton takes one tap a second in the whole app and the
     * tests tap quicker than that, so the tap goes to the button's listener.
     */
    static void tap(View button) {
        button.callOnClick();
    }

    /** Downloads the seed's accompaniment through DownloadService (bound by the app) and waits for it. */
    static AccompanyInfo download(StandInServer server, String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        }
        final SongInfo song = new SongInfo(server.find("accompaniments", "id", id));
        service.addSong(song);
        final AccompanyInfo[] done = new AccompanyInfo[1];
        TestServer.await(() -> {
            done[0] = AccompanyManager.query("song_id=" + song.getSongId() + " and status=20");
            return done[0] != null;
        });
        return done[0];
    }

    /**
     * How a user reaches a recording screen: the seed's accompaniment downloaded, tapped in the Sing
     * tab's selected songs (the tab hosted by the main tabs, as there) and the screen picked.
     */
    public static Intent sing(StandInServer server, String id, Class<?> screen) throws Exception {
        download(server, id);
        SingASongActivity tab = Robolectric.setupActivity(SingASongActivity.class);
        Activity tabs = Robolectric.setupActivity(Activity.class);
        shadowOf(tab).setParent(tabs);
        ((GTopTabBar) tab.findViewById(R.id.top_tab_bar_of_sing)).getChildAt(2).performClick();
        TestServer.run(100);
        ((ListView) tab.fragments[2].getView().findViewById(android.R.id.list)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(screen).performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    /**
     * The tests' way to a recording screen: as a user's, but without the lyrics' text, as the lyrics
     * view measures its lines with the font, which only the start runner's graphics have.
     */
    static Intent record(StandInServer server, String id, Class<?> screen) throws Exception {
        Intent intent = sing(server, id, screen);
        LaunchRecordParam param = (LaunchRecordParam) intent.getSerializableExtra("launch_record_param");
        param.lyric = null;
        return intent.putExtra("launch_record_param", param);
    }
}
