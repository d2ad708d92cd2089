/*
 * Pins the text that NumberUtil and TextFormatUtil make from amounts: trailing zeros trimmed from
 * quotas, money grouped by thousands with two decimals, whole-number forms, and masks for amounts,
 * names and phone numbers.
 */
package com.lanrevex.finance.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AmountFormatTest {

    @Test
    public void numberUtilDropsTrailingZerosOfQuotasAndGroupsMoney() {
        assertEquals("5", NumberUtil.formatNumber(5.0));
        assertEquals("0.5", NumberUtil.formatNumber(0.50));
        assertEquals("0.05", NumberUtil.formatNumber(0.05));
        // 12345.6 gets a thousands comma and is padded to two decimals; zero still gives "0.00".
        assertEquals("12,345.60", NumberUtil.formatMoney(12345.6));
        assertEquals("0.00", NumberUtil.formatMoney(0));
    }

    @Test
    public void textFormatUtilFormatsAndMasksAmounts() {
        assertEquals("1250.50", TextFormatUtil.formatTwoDecimals(1250.5));
        assertEquals("1,234,567.89", TextFormatUtil.formatAmount(1234567.891));
        // Rounding to two decimals carries 1234.999 up to 1,235.00.
        assertEquals("1,235.00", TextFormatUtil.formatAmount(1234.999));
        // The simple form drops the fraction: 12.345 gives "12", while large values still get
        // commas.
        assertEquals("12", TextFormatUtil.formatAmountSimple(12.345));
        assertEquals("20,000,001", TextFormatUtil.formatAmountSimple(20000001));
        assertEquals("12", TextFormatUtil.trimTrailingZeros(12.0));
        assertEquals("12.5", TextFormatUtil.trimTrailingZeros(12.50));
        // One asterisk per character: "1000.00" has seven characters, so seven asterisks; an empty
        // string stays empty.
        assertEquals("*******", TextFormatUtil.maskAllChars("1000.00"));
        assertEquals("", TextFormatUtil.maskAllChars(""));
        // Only the first character of a name is kept, each following one is masked.
        assertEquals("张**", TextFormatUtil.maskName("张三丰"));
        assertEquals("138****0011", TextFormatUtil.maskPhone("13800000011"));
    }
}
