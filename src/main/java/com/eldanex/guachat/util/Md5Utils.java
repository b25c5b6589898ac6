/*
 * Hashes a string with MD5 and returns the 16-byte digest as a 32-character lowercase hex string,
 * or null if anything in hashing throws, including a null input.
 */
package com.eldanex.guachat.util;

import java.security.MessageDigest;

public final class Md5Utils {

    /**
     * MD5加码 生成32位md5码
     */
    public static String md5(String inStr) {
        String result = null;
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            md.update(inStr.getBytes());
            byte[] md5 = md.digest();

            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md5[i];
                // Each byte becomes two hex characters, high nibble first, and the mask drops the
                // sign-extension bits: byte 0xAB (-85) yields "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            result = new String(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
