package com.eldanex.guachat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: {@code mvn -q test -Dtest=Launch [-Dscreen=<activity class>] [-Droom=<seed room id>]
 * [-Dseconds=N] [-Dextras=KEY=VALUE,...] [-Dsong=<seed accompaniment id>] [-Dwork=<seed work id>]} (extras
 * of the screen's intent; a whole number is put as an int; a song is downloaded, tapped in the Sing
 * tab's selected songs and the recording screen picked); with a room it opens that room of the seed as its tile in
 * the room lists would, with a work its player as another user's works list would.
 * Starts the API server stand-in, starts the screen (default: the manifest's launcher), runs the
 * main looper, starts each activity the app asks for as the host would, then prints the texts
 * shown and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        StandInServer server = TestServer.start();
        GuaGuaApplication app = (GuaGuaApplication) RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        Intent intent;
        String room = System.getProperty("room", "");
        if (!room.isEmpty()) {
            // A room of the seed, opened as a tap on its tile opens it.
            JSONObject seed = server.find("rooms", "roomid", room);
            ScreenUtils.enterRoom(app, room, seed.getString("roomname"), seed.getString("imgurl"),
                    seed.getString("guagua_id"), "Launch");
            intent = shadowOf(app).getNextStartedActivity();
        } else if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, screen.startsWith(".") ? app.getPackageName() + screen : screen);
            String song = System.getProperty("song", "");
            if (!song.isEmpty()) {
                // A seed accompaniment, downloaded, tapped in the Sing tab's selected songs and the screen picked.
                intent = com.eldanex.guachat.activity.Recording.sing(server, song, Class.forName(intent.getComponent().getClassName()));
            }
            for (String extra : System.getProperty("extras", "").split(",")) {
                String[] pair = extra.split("=", 2);
                if (pair.length == 2) {
                    if (pair[1].matches("-?\\d+")) {
                        intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                    } else {
                        intent.putExtra(pair[0], pair[1]);
                    }
                }
            }
        }
        String work = System.getProperty("work", "");
        if (!work.isEmpty()) {
            JSONObject seed = server.find("works", "work_id", work);
            intent = new Intent().setClassName(app, app.getPackageName() + (seed.getInt("type") == 2
                    ? ".activity.VideoActivity" : ".activity.MusicActivity"))
                    .putExtra("UID", seed.getInt("uid")).putExtra("workId", work).putExtra("workname", seed.getString("name"))
                    .putExtra("workURL", server.url() + "/work/file.do?work_id=" + work)
                    .putExtra("workType", 2).putExtra("fromType", 1).putExtra("type", 2);
        }
        // The host's media decoder: any file or address plays as a minute of media.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        long seconds = Long.parseLong(System.getProperty("seconds", "4"));
        if (intent == null) {
            TestServer.run(seconds * 1000);
            System.out.println("no launcher activity in the build; application started, ready=" + app.isReady());
            server.stop();
            return;
        }
        // A device keeps the app's settings between starts: the runner keeps them in target.
        File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        File kept = new File("target/launch-data");
        copyFiles(kept, prefs);
        Activity activity = start(intent);
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            TestServer.run(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getClassName());
                activity = start(next);
            }
        }
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // A host draws frames all along; views that place their children while drawing need the
        // frame before the one kept.
        root.draw(new Canvas(bitmap));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((bitmap.getWidth() - dialogRoot.getWidth()) / 2f,
                    (bitmap.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        copyFiles(prefs, kept);
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("wrote target/screen.png");
        server.stop();
    }

    private static void copyFiles(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        createSurfaces(activity.getWindow().getDecorView());
        return activity;
    }

    /** The host gives each surface view shown its surface. */
    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
