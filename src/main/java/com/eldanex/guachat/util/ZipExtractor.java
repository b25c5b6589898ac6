/*
 * Extracts every entry of a zip file into a target directory, reusing one buffer (512 bytes by
 * default). Entries whose canonical path falls outside the target are skipped and directory
 * entries are created. File entries get their parent folders created before they are written. The
 * buffer, read count and open ZipFile are instance fields, so one instance cannot safely run two
 * extractions at once.
 */
package com.eldanex.guachat.util;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * ZIP解压工具
 */
public final class ZipExtractor {

    private byte[] buffer;

    private int bufferSize;

    private ZipFile zipFile;

    private int readCount;

    public ZipExtractor() {
        this(512);
    }

    /**
     * bufferSize is stored, but only the buffer's length controls how much each read takes.
     */
    public ZipExtractor(int bufferSize) {
        this.bufferSize = bufferSize;
        buffer = new byte[bufferSize];
    }

    /** False when the zip can't be read or a file can't be written. */
    public final boolean extractAll(String filePath, String targetDir) {
        try {
            zipFile = new ZipFile(filePath);
            try {
                // Made canonical so isInsideDir compares canonical paths on both sides; an entry
                // like "../x" resolves outside the target and is skipped.
                File baseDir = new File(targetDir).getCanonicalFile();
                Enumeration ens = zipFile.getEntries();
                while (ens.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) ens.nextElement();
                    File file = new File(targetDir + File.separator + entry.getName());
                    if (!isInsideDir(baseDir, file)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream inputStream = zipFile.getInputStream(entry);
                    try {
                        FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            // The copy stops at a read that returns 0 or -1.
                            while ((readCount = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, readCount);
                            }
                        } finally {
                            outputStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                }
            } finally {
                // The zip is closed even when an entry fails, and the IOException then becomes
                // false; files written before the failure stay on disk.
                zipFile.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Both paths are canonical, and the prefix ends with a separator so a sibling such as
     * "www_temp2" does not match the base "www_temp". Example: with base /a/www_temp, the entry
     * ../x resolves to /a/x and is rejected.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String base = baseDir.getPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

}
