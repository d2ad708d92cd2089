/*
 * maskPhone keeps three leading and up to four trailing digits: seven digits give "123****".
 */
package com.lanrevex.finance.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TextFormatUtilTest {

    @Test
    public void phoneKeepsItsFirstThreeAndLastFourDigits() {
        assertEquals("138****5678", TextFormatUtil.maskPhone("13812345678"));
        assertEquals("123****", TextFormatUtil.maskPhone("1234567"));
    }
}
