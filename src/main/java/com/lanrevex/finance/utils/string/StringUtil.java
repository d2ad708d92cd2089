package com.lanrevex.finance.utils.string;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Null or "" is empty; a string of spaces is not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
