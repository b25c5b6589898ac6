package com.eldanex.guachat.gift;

import android.text.TextUtils;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.net.request.GiftDataRequest;
import com.eldanex.guachat.net.request.GiftPanelRequest;
import com.eldanex.guachat.util.StorageDirs;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.core.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The gifts of the rooms: asks for the gift list and the user's package (their answers come on
 * the LoginStateManager bus, 380-383, to GiftListCallback, which keeps the list in GiftDao and
 * hands it to the listener) and plays a gift's GIF effect, downloading its pack first.
 */
public final class GiftController {
    private static GiftController instance;

    /** Hears the gift lists. */
    public GiftListListener listListener;
    /** When the gift list was last updated, as the server gave it. */
    public String lastUpdate;

    private final GiftListCallback listCallback = new GiftListCallback(this);

    private GiftController() {
    }

    public static synchronized GiftController getInstance() {
        if (instance == null) {
            instance = new GiftController();
        }
        return instance;
    }

    /** The listener hears the gift lists from now on. */
    public void setGiftListener(GiftListListener listener) {
        listListener = listener;
        LoginStateManager.getInstance().getDispatcher().register(listCallback);
    }

    public void requestGiftList() {
        new GiftDataRequest(toString()).requestGiftList();
    }

    public void requestPackageGifts() {
        new GiftPanelRequest(toString()).execute();
    }

    /** The gift list and the package again. */
    public void loadGifts() {
        requestGiftList();
        requestPackageGifts();
    }

    /**
     * Plays a gift's GIF effect: gift folder/gifName/folderName/gifName.gif, once its pack
     * (greateGiftUrl, a zip) has been downloaded and unpacked there.
     */
    public void play(GiftAnimManager manager, GiftItem gift) {
        if (gift.gifName == null) {
            return;
        }
        File dir = new File(StorageDirs.getGiftDir(), gift.gifName);
        File gif = new File(new File(dir, gift.folderName), gift.gifName + ".gif");
        if (gif.exists()) {
            manager.playGif(gif.getPath());
        } else if (!TextUtils.isEmpty(gift.greateGiftUrl)) {
            new GiftDownloadTask(this, manager, gift).execute(gift.greateGiftUrl, dir.getPath());
        }
    }

    /** Saves what the URL answers into the file; false when it can't be had. */
    public boolean downloadFile(String url, File toFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpManager.resolve(url)).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(toFile);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            toFile.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
