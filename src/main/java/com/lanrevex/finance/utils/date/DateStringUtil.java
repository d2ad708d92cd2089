package com.lanrevex.finance.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date to text and back.
 */
public class DateStringUtil {

    /**
     * Formats in the device's default time zone, e.g. pattern "yyyy-MM-dd HH:mm:ss".
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Reads text written in the given pattern; text that does not match gives null.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
