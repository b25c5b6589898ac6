package com.eldanex.guachat.gift;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.net.request.GiftDataRequest;
import com.eldanex.guachat.net.request.GiftPanelRequest;
import com.eldanex.guachat.util.StorageDirs;

import java.io.File;

/**
 * The gifts of the rooms: asks for the gift list and the user's package (their answers come on
 * the LoginStateManager bus, 380-383) and plays a gift's effect.
 */
public final class GiftController {
    private static GiftController instance;

    /** Hears the gift lists. */
    public GiftListListener listListener;
    /** When the gift list was last updated, as the server gave it. */
    public String lastUpdate;

    private GiftController() {
    }

    public static synchronized GiftController getInstance() {
        if (instance == null) {
            instance = new GiftController();
        }
        return instance;
    }

    public void setGiftListener(GiftListListener listener) {
        listListener = listener;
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

    /** Plays a gift's GIF effect from the gift folder, when it is there. */
    public void play(GiftAnimManager manager, GiftItem gift) {
        if (gift.gifName != null) {
            File file = new File(StorageDirs.getGiftDir(), gift.gifName);
            if (file.exists()) {
                manager.playGif(file.getPath());
            }
        }
    }
}
