package com.eldanex.modules.util;

public final class NumberUtil {

    /** Parses a decimal integer; anything else gives 0. */
    public static int toInt(String value) {
        return NetUtils.toInt(value);
    }
}
