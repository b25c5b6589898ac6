/*
 * Checks strings for ASCII digits and letters, and pulls out the first run of digits. Null or
 * empty text is false for each of the three checks.
 */
package com.eldanex.guachat.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils {
    static Pattern digitsPattern = Pattern.compile("^[0-9]*$");

    static Pattern lettersPattern = Pattern.compile("^[A-Za-z]+$");

    static Pattern containsDigitPattern = Pattern.compile("[0-9]");

    static Pattern containsLetterPattern = Pattern.compile("[A-Za-z]");

    public static boolean isDigits(final String text) {
        // The pattern alone accepts an empty string, so the length check is what rejects it.
        return text != null && text.length() > 0 && digitsPattern.matcher(text).matches();
    }

    public static boolean isLetters(final String text) {
        return text != null && text.length() > 0 && lettersPattern.matcher(text).matches();
    }

    public static boolean containsDigitOrLetter(final String text) {
        return text != null
                && text.length() > 0
                && ((containsDigitPattern.matcher(text).find()) || (containsLetterPattern.matcher(
                text).find()));
    }

    /**
     * 返回第一个数字字符串，如果没有，则返回空字符串
     */
    public static String extractFirstNumber(final String text) {
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(text);
        // Returns the first maximal digit run: "ab12c345" gives "12", and text without digits
        // gives an empty string.
        return m.find() ? m.group(0) : "";
    }
}
