package com.eldanex.client.room.util;

/**
 * Stand-in for the room client library: reads a room user's identity bits. Layout: bits 0-3 role
 * level (15: room owner), 4-7 red diamond level, 8-11 star level, 12 notable star, 13-17 an icon
 * number (read by the identity view itself), 18-21 noble level, 22 yellow VIP, 23 VIP, 24 purple
 * star, 25 red star, 26-33 badge count.
 */
public final class IdentityUtils {

    private IdentityUtils() {
    }

    private static long bits(long identity, int from, int count) {
        return (identity >>> from) & ((1L << count) - 1);
    }

    public static long getRoleLevel(long identity) {
        return bits(identity, 0, 4);
    }

    public static long getRedDiamondLevel(long identity) {
        return bits(identity, 4, 4);
    }

    public static long getStarLevel(long identity) {
        return bits(identity, 8, 4);
    }

    public static boolean isNotableStar(long identity) {
        return bits(identity, 12, 1) != 0;
    }

    public static long getNobleLevel(long identity) {
        return bits(identity, 18, 4);
    }

    public static boolean isNoble(long identity) {
        return getNobleLevel(identity) > 0;
    }

    public static boolean isYellowVip(long identity) {
        return bits(identity, 22, 1) != 0;
    }

    public static boolean isVip(long identity) {
        return bits(identity, 23, 1) != 0;
    }

    public static boolean isPurpleStar(long identity) {
        return bits(identity, 24, 1) != 0;
    }

    public static boolean isRedStar(long identity) {
        return bits(identity, 25, 1) != 0;
    }

    public static long getBadgeCount(long identity) {
        return bits(identity, 26, 8);
    }
}
