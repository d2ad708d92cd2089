package com.lanrevex.finance.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Null or "" is empty; a string of spaces is not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
