package com.lanrevex.finance.utils;

import java.text.DecimalFormat;

/**
 * Number formatting for amounts and quotas.
 */
public class NumberUtil {

    /**
     * At most two decimals and no trailing zeros: 5.0 gives "5", 0.50 gives "0.5".
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * Grouped thousands and two decimals: 12345.6 gives "12,345.60".
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("#,##0.00").format(money);
    }
}
