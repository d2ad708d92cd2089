/*
 * String helpers for display. The money formatters round to two decimals and group the integer
 * part through PhoneValidator.formatInteger. Other helpers mask phone numbers, names and whole
 * strings, and trim trailing zeros from a double. Two regex passes strip inline font sizes or all
 * HTML markup from text.
 */
package com.lanrevex.finance.utils;

import android.text.TextUtils;

import com.lanrevex.finance.utils.PhoneValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {

    public static String formatAmount(double money) {
        String amountStr = String.format("%1$.2f", money);
        // The last two characters of the rounded string are the cents: 1234.567 becomes "1234.57",
        // giving ".57". The integer part comes from the same rounded string.
        String cent = "." + amountStr.substring(amountStr.length() - 2, amountStr.length());
        // The int cast truncates, and values beyond the int range are capped at Integer.MAX_VALUE
        // or MIN_VALUE before grouping.
        return PhoneValidator.formatInteger((int) Double.parseDouble(amountStr)) + cent;
    }
    
    public static String formatTwoDecimals(double money) {
        // Gives exactly two decimals without grouping: 3.1 gives "3.10".
        String amountStr = String.format("%1$.2f", money);
        return amountStr;
    }
    
    public static String formatAmountSimple(double money) {
        String amountStr = String.format("%1$.2f", money);
        money = Double.parseDouble(amountStr);
        // Rounding comes before truncation, so 9.996 becomes 10.00 and then "10", while 9.994
        // gives "9".
        return PhoneValidator.formatInteger((int) money);
    }

    public static String maskPhone(String phoneStr) {
        // Needs at least seven characters; shorter input throws. Indices 3 to 6 become four stars:
        // "abcdefghijk" gives "abc****hijk".
        return phoneStr.substring(0, 3) + "****" + phoneStr.substring(7);
    }

    public static String maskName(String name) {
        int len = name.length();
        // Keeps the first character and adds one star for each of the rest: "abc" gives "a**". An
        // empty name throws.
        return name.substring(0, 1) + stars(len - 1);
    }

    /**
     * Zero or a negative n gives an empty string.
     */
    public static String stars(int n) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < n; i++) {
            sBuffer.append("*");
        }
        return sBuffer.toString();
    }

    /**
     * strip out 0 and dot
     */
    public static String trimTrailingZeros(double value) {
        String transfer = String.valueOf(value);

        int len = transfer.length();
        // Walks back from the end, dropping zeros until it reaches a non-zero digit or the decimal
        // point. The point itself is dropped as well. "12.0" gives "12", and "120.0" gives "120",
        // because zeros before the point survive. "1.5" stays as it is.
        for (; len > 1; len--) {
            String lastS = transfer.substring(len-1, len);
            if (lastS.equals(".")) {
                len--;
                break;
            } else if (!lastS.equals("0")){
                break;
            }
        }
        return transfer.substring(0, len);
    }

    public static String maskAllChars(String input) {
        // Null and empty input are returned unchanged. Otherwise every char becomes '*' and the
        // length is kept.
        if (!TextUtils.isEmpty(input)) {
            char[] chars = input.toCharArray();
            try {
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = '*';
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return String.valueOf(chars);
        }
        return input;
    }

    public static String stripFontSize(String html) {
        // Matches only px sizes written without spaces, such as font-size:14px. The semicolon
        // after it and sizes in other units stay.
        Pattern pStyle = Pattern.compile("font-size:\\d+px");
        Matcher mStyle = pStyle.matcher(html);
        Object obj = html;
        if (mStyle.find()) {
            // replaceAll resets the matcher, so every occurrence is removed, including the first
            // one that find already matched.
            obj = mStyle.replaceAll("");
        }
        return String.valueOf(obj);
    }

    public static String stripHtml(String html) {
        // Script and style blocks go before the generic tag pass so their inner text is removed too.
        Pattern pScript = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);
        Matcher mScript = pScript.matcher(html);
        String htmlStr = mScript.replaceAll("");

        Pattern pStyle = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
        Matcher mStyle = pStyle.matcher(htmlStr);
        htmlStr = mStyle.replaceAll("");

        // Removes each remaining tag; a lone '<' with no closing '>' is kept.
        Pattern pTags = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher mTags = pTags.matcher(htmlStr);
        htmlStr = mTags.replaceAll("");

        // Deletes all whitespace, including spaces between words: "a b" becomes "ab".
        Pattern pContent = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE);
        Matcher mContent = pContent.matcher(htmlStr);
        htmlStr = mContent.replaceAll("");

        // Entities such as "&nbsp;" are deleted, not decoded.
        Pattern pTag = Pattern.compile("\\&[a-zA-Z]{1,10};", Pattern.CASE_INSENSITIVE);
        Matcher mTag = pTag.matcher(htmlStr);
        htmlStr = mTag.replaceAll("");
        return htmlStr.trim();
    }
}
