package com.lanrevex.finance.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks for the text users type into forms (phone numbers, names, ID numbers) and small text
 * helpers used with them.
 */
public class PhoneValidator {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also true for text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Eleven digits starting with 13 to 19, e.g. "13800138000".
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Chinese characters only; the middle dot of transliterated names is allowed.
     */
    public static boolean isChinese(String str) {
        return str != null && str.matches("[\\u4e00-\\u9fa5·]+");
    }

    /**
     * Checks an 18-character ID number: digits with a final digit or X, a real past birth date in
     * characters 7 to 14, and the check character. Returns "" when it passes, otherwise the
     * message to show. A birth date that is not a calendar date throws ParseException.
     */
    public static String checkIdNumber(String idNumber) throws ParseException {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return "身份证号码应为18位，末位可为X";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date birthday = format.parse(idNumber.substring(6, 14));
        if (birthday.after(new Date())) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (Character.toUpperCase(idNumber.charAt(17)) != ID_CHECK_CODES.charAt(sum % 11)) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    /**
     * Groups thousands: 1234567 gives "1,234,567".
     */
    public static String formatInteger(int number) {
        return new DecimalFormat("#,##0").format(number);
    }
}
