package com.jalnoren.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * Swaps the last two characters: "ABCD" gives "ABDC". Null or shorter text comes back as is.
     */
    public static String swapLastTwoChars(String s) {
        if (s == null || s.length() < 2) {
            return s;
        }
        int n = s.length();
        // The String comes first, so both chars are appended as text rather than summed as
        // numbers.
        return s.substring(0, n - 2) + s.charAt(n - 1) + s.charAt(n - 2);
    }
}
