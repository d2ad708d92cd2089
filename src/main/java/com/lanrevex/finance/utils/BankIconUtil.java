package com.lanrevex.finance.utils;

/**
 * Finds a bank's logo from its code ("ICBC") or its name ("工商银行"), using the banks BankInfo
 * knows.
 */
public class BankIconUtil {

    private static final String[] BANK_CODES = {"BOC", "CBHB", "XMCCB", "DBS", "NJCB", "BSB", "JSB",
            "SJB", "SPDB", "CIB", "BCCB", "SC", "ABC", "PINGAN", "CMBC", "CITIC", "CCB", "CITI",
            "BOCOM", "GDB", "ICBC", "CEB", "CMB", "CZB", "BOS"};

    /**
     * Returns 0, which shows no image, for null or an unknown bank.
     */
    public static int getBankIcon(String codeOrName) {
        for (String code : BANK_CODES) {
            if (code.equals(codeOrName) || BankInfo.getBankName(code).equals(codeOrName)) {
                return BankInfo.getBankLogo(code);
            }
        }
        return 0;
    }
}
