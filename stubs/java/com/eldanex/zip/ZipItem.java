package com.eldanex.zip;

import java.util.zip.ZipEntry;

/**
 * Stand-in for the zip library: one entry of an archive, over java.util.zip.
 */
public final class ZipItem {

    final ZipEntry entry;

    ZipItem(ZipEntry entry) {
        this.entry = entry;
    }

    public String getName() {
        return entry.getName();
    }

    public boolean isDirectory() {
        return entry.isDirectory();
    }
}
