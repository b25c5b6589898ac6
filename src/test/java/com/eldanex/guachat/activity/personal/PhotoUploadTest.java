/*
 * Robolectric tests follow a picture from its source to the server. UploadPhotoAgentActivity,
 * started with an action number, picks from the gallery or the camera and hands the file to
 * UploadImageActivity or to CropImageActivity. The crop screen saves the confirmed crop, uploads
 * it as the user's head and broadcasts it. Tests feed each screen's result back into the screen
 * that started it with receiveResult, so the chain runs one step at a time, and they check the
 * started intents, the saved file's pixels, and what the StandInServer stores and serves.
 * RemoteImageView's static cache and pending downloads are shared by all tests, so setUp clears
 * them and tearDown waits for the downloads to end.
 */
package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.picture.CropImageActivity;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // These are static fields of GuaGuaApplication, set before any activity is built so every
        // test lays out for a 320 by 480 screen.
        GuaGuaApplication.screenWidth = 320;
        GuaGuaApplication.screenHeight = 480;
        // the head is made from the picture's file: a picture an earlier test left in memory (or
        // still fetching, for a looper since reset) has none here
        RemoteImageView.imageCache.clear();
        RemoteImageView.pendingTasks.clear();
    }

    @After
    public void tearDown() throws Exception {
        // pictures still fetching would land in the next test's memory cache, without its file
        TestServer.await(RemoteImageView.pendingTasks::isEmpty);
        KaraokeLogin.out();
        server.stop();
    }

    /**
     * Builds the agent with the given action and runs it through setup(). The agent starts its
     * next screen during setup, so callers read that screen straight from the shadow.
     */
    private static UploadPhotoAgentActivity agent(int action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPhotoAgentActivity.class).putExtra("action", action);
        return Robolectric.buildActivity(UploadPhotoAgentActivity.class, intent).setup().get();
    }

    /** Confirms the crop (once the box is there) until the screen closes. */
    private static CropImageActivity crop(Intent intent) throws Exception {
        // One click may come before the crop box exists, so the loop clicks again each time the
        // looper moves on, until the screen finishes.
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        Pictures.waitFor(() -> {
            Pictures.click(crop.findViewById(R.id.title_button_right));
            return crop.isFinishing();
        });
        return crop;
    }

    @Test
    public void aGalleryPictureGoesToTheUploadScreenOrTheCropAndANonPictureIsRefused() throws Exception {
        // Action 1 is expected to ask for any image through ACTION_GET_CONTENT.
        UploadPhotoAgentActivity agent = agent(1);
        ShadowActivity.IntentForResult pick = shadowOf(agent).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picture = Pictures.jpeg("gallery.jpg", 80, 60, Color.GREEN);
        shadowOf(agent).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult upload = shadowOf(agent).getNextStartedActivityForResult();
        assertEquals(UploadImageActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(picture.getPath(), upload.intent.getStringExtra(UploadImageActivity.IMAGE_PATH_KEY));
        assertEquals(2004, upload.requestCode);

        // With action 3, the same picture goes to the crop screen instead. Only the existence of
        // the file named in imagePath is checked, not its path.
        UploadPhotoAgentActivity head = agent(3);
        pick = shadowOf(head).getNextStartedActivityForResult();
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult cut = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), cut.intent.getComponent().getClassName());
        assertTrue(new File(cut.intent.getStringExtra("imagePath")).exists());

        UploadPhotoAgentActivity other = agent(1);
        pick = shadowOf(other).getNextStartedActivityForResult();
        // A text file in the cache directory stands for a pick that does not decode as a picture:
        // the agent shows the toast and starts nothing.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        FileWriter writer = new FileWriter(notes);
        writer.write("no picture");
        writer.close();
        shadowOf(other).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals("所选图片无效，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivityForResult());
    }

    /**
     * The device's media store, as far as a camera's file:// target needs it: Android (15) hands an
     * app of SDK 23 that target as a content address, which it asks the media store to scan for.
     */
    public static final class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The other operations return null or 0, so the provider holds no rows.
            return null;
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
    public void onesOwnPageAsksTheAgentForAnAlbumPictureOrAHead() throws Exception {
        KaraokeLogin.as(server, "2001");
        // Built with no extras, the page shows the logged-in user's own profile, and the test
        // waits until that user's info has loaded.
        final PrivateActivity page = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        TestServer.await(() -> page.userInfo != null);
        shadowOf(page).setParent(Robolectric.buildActivity(Activity.class).setup().get()); // the main tabs
        page.findViewById(R.id.btn_upload_photo).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UploadPhotoAgentActivity.class.getName(), upload.intent.getComponent().getClassName());
        // The upload button asks the agent for action 1 with request code 2004; the head box below
        // asks for action 3 with request code 2006.
        assertEquals(1, upload.intent.getIntExtra("action", 0));
        assertEquals(2004, upload.requestCode);
        page.findViewById(R.id.headbox).performClick();
        ShadowActivity.IntentForResult head = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(3, head.intent.getIntExtra("action", 0));
        assertEquals(2006, head.requestCode);
    }

    @Test
    public void aCameraShotIsReadFromTheFileTheCameraWasGiven() throws Exception {
        // Registers MediaStoreProvider under the media store's authority, so the scan for the
        // camera target gets an answer.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        UploadPhotoAgentActivity agent = agent(2);
        ShadowActivity.IntentForResult capture = shadowOf(agent).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The agent keeps the camera's output address in a static field, and the test writes the
        // shot there itself, as a camera would.
        Uri output = UploadPhotoAgentActivity.imageUri;
        assertEquals("file", output.getScheme());
        File shot = Pictures.jpeg("shot.jpg", 60, 80, Color.YELLOW);
        // renameTo moves the JPEG to exactly the path the camera was told, because the agent reads
        // the shot from that path.
        assertTrue(shot.renameTo(new File(output.getPath())));

        // The camera result carries no data intent, so null is passed, and the agent has only
        // imageUri to go on.
        shadowOf(agent).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult upload = shadowOf(agent).getNextStartedActivityForResult();
        assertEquals(UploadImageActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(output.getPath(), upload.intent.getStringExtra(UploadImageActivity.IMAGE_PATH_KEY));
    }

    /**
     * Native graphics mode gives real pixels for BitmapFactory and getPixel, which the size and
     * colour checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCropIsCutTurnedAsTheCameraNotedAndUploadedAsTheHead() throws Exception {
        KaraokeLogin.as(server, "2001");
        // A 400 by 300 landscape picture is tagged ORIENTATION_ROTATE_90 in its EXIF data.
        File picture = Pictures.jpeg("sideways.jpg", 400, 300, Color.MAGENTA);
        ExifInterface exif = new ExifInterface(picture.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // outputX 200 and outputY 100 give the requested head size.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("imagePath", picture.getPath()).putExtra("outputX", 200).putExtra("outputY", 100);

        CropImageActivity crop = crop(intent);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String head = shadowOf(crop).getResultIntent().getStringExtra("dataPath");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size, which is expected to be 100 wide by 200 tall:
        // the reverse of the 200 by 100 asked for.
        BitmapFactory.decodeFile(head, size);
        assertEquals(100, size.outWidth);
        assertEquals(200, size.outHeight);
        // The turned picture fills the head from edge to edge.
        Bitmap saved = BitmapFactory.decodeFile(head);
        // Points 3 pixels in from each corner of the 100 by 200 image (x 3 and 96, y 3 and 196)
        // must all be magenta. The red and blue channels must be high and green low, with room
        // left for JPEG error.
        for (int[] at : new int[][] { { 3, 3 }, { 96, 3 }, { 3, 196 }, { 96, 196 } }) {
            int pixel = saved.getPixel(at[0], at[1]);
            assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) > 200);
        }

        // The user's head_url names the image host, so only its path is kept and requested from
        // the test server. The reply must be exactly as long as the saved head file.
        String url = server.find("karaoke_users", "uid", "2001").getString("head_url");
        InputStream served = new URL(server.url() + new URL(url).getPath()).openStream();
        assertEquals(new File(head).length(), readAll(served));
    }

    /**
     * Counts bytes until read returns -1 at the end of the stream, then closes it. The loop would
     * also stop on 0, which read does not return for a non-empty buffer.
     */
    private static long readAll(InputStream in) throws Exception {
        long n = 0;
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0;) {
            n += read;
        }
        in.close();
        return n;
    }

    @Test
    public void aRefusedHeadLeavesTheCropOpenForAnotherTry() throws Exception {
        // While logged out, the server refuses the head upload with "请先登录" (log in first).
        KaraokeLogin.out();
        File picture = Pictures.jpeg("square.jpg", 200, 200, Color.CYAN);
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("imagePath", picture.getPath()))
                .setup().get();
        // The wait ends once an upload has reached the server and the toast has shown, and the
        // crop must then still be open.
        Pictures.waitFor(() -> {
            Pictures.click(crop.findViewById(R.id.title_button_right));
            return !server.received("/user/uploadhead.do").isEmpty() && "请先登录".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(crop.isFinishing());
        // A second confirm sends a second upload, so after a refusal the button still works.
        Pictures.click(crop.findViewById(R.id.title_button_right));
        TestServer.await(() -> server.received("/user/uploadhead.do").size() == 2);
    }

    @Test
    public void theViewerMakesAPhotoTheHeadPicture() throws Exception {
        KaraokeLogin.as(server, "2001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseActivity.class).putExtra("uid", 2001)
                .putExtra("albumId", "-1").putExtra("PhotoInfo", new PhotoInfo(server.find("photos", "photo_id", "p1")));
        final PhotoBrowseActivity browse = Robolectric.buildActivity(PhotoBrowseActivity.class, open).setup().get();
        final String url = "http://img.voicechat.example/photo/p1.jpg";
        // The wait also needs the photo's file on disk at the path RemoteImageView gives for its
        // address, since the head is cut from that file.
        Pictures.waitFor(() -> browse.currentPhoto != null && new File(RemoteImageView.getLocalPath(url)).exists());

        Pictures.click(browse.titleView.rightButton);
        // Choosing 设为头像 (set as head) starts the agent for a result with request code 2006 and
        // action 6.
        assertTrue(PhotoBrowseActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设为头像"));
        ShadowActivity.IntentForResult toAgent = shadowOf(browse).getNextStartedActivityForResult();
        assertEquals(2006, toAgent.requestCode);
        assertEquals(6, toAgent.intent.getIntExtra("action", 0));

        // The agent is built from the very intent the viewer started, and it goes on to the crop
        // screen.
        UploadPhotoAgentActivity agent = Robolectric.buildActivity(UploadPhotoAgentActivity.class, toAgent.intent).setup().get();
        ShadowActivity.IntentForResult toCrop = shadowOf(agent).getNextStartedActivityForResult();
        CropImageActivity crop = crop(toCrop.intent);
        // The crop's result goes back to the agent, which then finishes, and the agent's result
        // goes back to the viewer.
        shadowOf(agent).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(agent.isFinishing());
        shadowOf(browse).receiveResult(toAgent.intent, Activity.RESULT_OK, shadowOf(agent).getResultIntent());
        browse.finish();

        String head = shadowOf(crop).getResultIntent().getStringExtra("dataPath");
        Intent told = null;
        // The last set_head_image broadcast sent must carry the crop's saved file path under
        // headimage.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.eldanex.set_head_image".equals(sent.getAction())) {
                told = sent;
            }
        }
        assertEquals(head, told.getStringExtra("headimage"));
        // On the server, the user's head_url now points under /head/ with the uid 2001.
        assertTrue(server.find("karaoke_users", "uid", "2001").getString("head_url").contains("/head/2001_"));
    }
}
