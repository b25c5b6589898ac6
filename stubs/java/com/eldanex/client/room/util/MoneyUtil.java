package com.eldanex.client.room.util;

import java.math.BigDecimal;

/**
 * Stand-in for the room client library: a user's wealth as a decimal number.
 */
public final class MoneyUtil {

    private MoneyUtil() {
    }

    public static BigDecimal toDecimal(long wealth) {
        return BigDecimal.valueOf(wealth);
    }
}
