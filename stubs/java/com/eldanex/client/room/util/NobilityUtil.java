package com.eldanex.client.room.util;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Stand-in for the room client library: a user's nobility value as a decimal number.
 */
public final class NobilityUtil {

    private NobilityUtil() {
    }

    public static BigDecimal toDecimal(long nobility) throws IOException {
        return BigDecimal.valueOf(nobility);
    }
}
