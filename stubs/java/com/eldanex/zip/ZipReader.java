package com.eldanex.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the zip library: reads an archive through java.util.zip.
 */
public final class ZipReader {

    private final ZipFile zipFile;

    public ZipReader(String path) throws IOException {
        zipFile = new ZipFile(path);
    }

    /** The archive's entries as {@link ZipItem}s. */
    public Enumeration getEntries() {
        final Enumeration<? extends ZipEntry> entries = zipFile.entries();
        return new Enumeration<ZipItem>() {
            @Override
            public boolean hasMoreElements() {
                return entries.hasMoreElements();
            }

            @Override
            public ZipItem nextElement() {
                return new ZipItem(entries.nextElement());
            }
        };
    }

    public InputStream getInputStream(ZipItem item) throws IOException {
        return zipFile.getInputStream(item.entry);
    }

    public void close() throws IOException {
        zipFile.close();
    }
}
