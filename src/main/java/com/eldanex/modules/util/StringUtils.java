package com.eldanex.modules.util;

public final class StringUtils {

    /**
     * Display length of a text: a character outside ASCII (Chinese, full-width) counts 2, others 1.
     */
    public static int calcLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
