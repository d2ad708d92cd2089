/*
 * Pins PhoneValidator: a mobile number is exactly eleven digits starting with 1 and a second digit
 * from 3 to 9, and blank means null or only whitespace.
 */
package com.lanrevex.finance.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks the sign-in screens put typed phone numbers through. */
public class PhoneValidatorTest {

    @Test
    public void aMobileNumberIsElevenDigitsFrom13To19() {
        assertTrue(PhoneValidator.isMobileNumber("13800138000"));
        assertTrue(PhoneValidator.isMobileNumber("19912345678"));
        // A second digit of 2 is rejected, as are ten or twelve digits, a letter, and null, which
        // gives false.
        assertFalse(PhoneValidator.isMobileNumber("12800138000"));
        assertFalse(PhoneValidator.isMobileNumber("1380013800"));
        assertFalse(PhoneValidator.isMobileNumber("138001380001"));
        assertFalse(PhoneValidator.isMobileNumber("1380013800a"));
        assertFalse(PhoneValidator.isMobileNumber(null));
    }

    @Test
    public void anInviterFieldOfSpacesCountsAsBlank() {
        // isBlank ignores whitespace, while isEmpty counts a single space as content.
        assertTrue(PhoneValidator.isBlank("   "));
        assertTrue(PhoneValidator.isBlank(null));
        assertFalse(PhoneValidator.isBlank(" 1 "));
        assertFalse(PhoneValidator.isEmpty(" "));
    }
}
