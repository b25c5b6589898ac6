/*
 * Returns per-type subdirectories under one app storage root and creates any missing directories
 * on each call. getDir picks the root: a guagua/guagua folder on mounted external storage,
 * otherwise a fixed path under /data/data.
 */
package com.eldanex.guachat.util;

import android.os.Environment;

import java.io.File;

public final class StorageDirs {

    public static File getImageDir() {
        return getDir("image");
    }

    private static File getDir(final String type) {
        File baseDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = Environment.getExternalStorageDirectory();
            baseDir = new File(dir, "guagua/guagua");
        }

        if (baseDir == null) {
            baseDir = new File("/data/data/com.eldanex.guagua/guagua");
        }

        if (!baseDir.exists()) {
            // The mkdirs results are ignored, so the returned File may not exist if creation
            // fails.
            baseDir.mkdirs();
        }

        File dir = new File(baseDir, type);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getGiftDir() {
        return getDir("gift");
    }

    public static File getLogDir() {
        return getDir("log");
    }

    public static File getDebugDir() {
        return getDir("debug");
    }
}
