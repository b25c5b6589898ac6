package com.eldanex.guachat.activity;

import android.content.Intent;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionDownLoadActivityTest {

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
     * Both extras go on the intent before the activity is built, and the version name shows in its
     * title right after setup.
     */
    private static VersionDownLoadActivity download(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionDownLoadActivity.class)
                .putExtra("apkUrl", url).putExtra("newVersion", "2.0.0");
        return Robolectric.buildActivity(VersionDownLoadActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsTheNewVersionShowingItsProgressThenOffersToInstallIt() throws Exception {
        final VersionDownLoadActivity activity = download("http://hall.voicechat.example/download/guachat-2.0.0.apk");
        assertEquals("最新版本2.0.0", ((TextView) activity.findViewById(R.id.activity_versionupdate_newversion)).getText().toString());
        TestServer.await(() -> "下载完成".equals(activity.processText.getText().toString()));

        assertEquals(100, activity.progressBar.getProgress());
        // The 300000 bytes are shown in megabytes of 1048576 bytes with two decimals: 300000 /
        // 1048576 ≈ 0.286, shown as 0.29M; when done, the current size equals the total.
        assertEquals("0.29M", activity.totalSizeText.getText().toString());
        assertEquals("0.29M", activity.currentSizeText.getText().toString());
        // The install intent carries the package-archive type and points at the saved file, whose
        // length shows that all 300000 bytes were written.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(300000, new File(install.getData().getPath()).length());
    }

    @Test
    public void aMissingFileEndsTheDownloadAsFailed() throws Exception {
        final VersionDownLoadActivity activity = download("http://hall.voicechat.example/download/none.apk");
        TestServer.await(() -> "下载失败".equals(activity.processText.getText().toString()));
        // A failed download leaves the progress bar at 0.
        assertEquals(0, activity.progressBar.getProgress());
    }
}
