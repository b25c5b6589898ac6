/*
 * Checks that RemoteImageView puts a cached picture only on a view that still asks for its url.
 * The picture is first written to the local path the class gives for the url. Two views then ask
 * for it, and one switches to an unreachable address before the load ends. The static pendingTasks
 * and imageCache are read to see that both loads finished and which bitmap was cached.
 */
package com.eldanex.guachat.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteImageViewTest {

    @Test
    public void showsTheCachedPictureOnlyOnTheViewStillAskingForIt() throws Exception {
        String url = "http://images.example/head/1.png";
        FileOutputStream out = new FileOutputStream(RemoteImageView.getLocalPath(url));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // An array, so the anonymous listener can record the view it was called with.
        final RemoteImageView[] loaded = new RemoteImageView[1];
        RemoteImageView shown = new RemoteImageView(RuntimeEnvironment.getApplication());
        shown.setLoadOkListener(new RemoteImageView.LoadOkListener() {
            @Override
            public void onLoadOk(RemoteImageView view) {
                loaded[0] = view;
            }
        });
        RemoteImageView reused = new RemoteImageView(RuntimeEnvironment.getApplication());
        reused.setDefaultImage(R.drawable.default_head);
        shown.setImageUrl(url);
        reused.setImageUrl(url);
        // A list row reused for another user before the first picture came.
        reused.setImageUrl("http://127.0.0.1:1/head/2.png");
        // Both pending entries must be gone, so the failing load has also ended before the checks.
        TestServer.await(() -> loaded[0] != null && !RemoteImageView.pendingTasks.containsKey(url)
                && !RemoteImageView.pendingTasks.containsKey("http://127.0.0.1:1/head/2.png"));

        assertEquals(shown, loaded[0]);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(RemoteImageView.imageCache.get(url), ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // The reused view may show its default image, but never the cached bitmap of the url it
        // gave up.
        assertFalse(reused.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) reused.getDrawable()).getBitmap() == RemoteImageView.imageCache.get(url));
    }
}
