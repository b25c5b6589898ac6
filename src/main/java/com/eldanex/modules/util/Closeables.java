package com.eldanex.modules.util;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {

    /** Closes the stream if it is not null and ignores any error. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
