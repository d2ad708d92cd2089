/*
 * Maps a bank code string to its logo drawable and to its Chinese display name, using two parallel
 * switches over the same 25 codes. Matching is exact and case-sensitive. An unknown code yields 0
 * from getBankLogo and null from getBankName, so callers must check for those values before using
 * them.
 */
package com.lanrevex.finance.utils;

import com.lanrevex.finance.R;

/**
 * 银行Logo与名称资源
 */
public class BankInfo {

	/**
	 * For example, "ICBC" returns R.drawable.bank_iac. A null code makes the String switch throw
	 * NullPointerException.
	 */
	public static int getBankLogo(String bankCode) {
		// Android never assigns 0 as a resource id, so 0 marks a code that has no logo.
		int logoRes = 0;

		switch (bankCode) {
		case "BOC":
			logoRes = R.drawable.bank_zg;
			break;
		case "CBHB":
			logoRes = R.drawable.bank_boc;
			break;
		case "XMCCB":
			logoRes = R.drawable.bank_xiamen;
			break;
		case "DBS":
			logoRes = R.drawable.bank_xinzhan;
			break;
		case "NJCB":
			logoRes = R.drawable.bank_nanjing;
			break;
		case "BSB":
			logoRes = R.drawable.bank_bs;
			break;
		case "JSB":
			logoRes = R.drawable.bank_jsu;
			break;
		case "SJB":
			logoRes = R.drawable.bank_sjing;
			break;
		case "SPDB":
			logoRes = R.drawable.bank_pf;
			break;
		case "CIB":
			logoRes = R.drawable.bank_xy;
			break;
		case "BCCB":
			logoRes = R.drawable.bank_bj;
			break;
		case "SC":
			logoRes = R.drawable.bank_zhada;
			break;
		case "ABC":
			logoRes = R.drawable.bank_ny;
			break;
		case "PINGAN":
			logoRes = R.drawable.bank_pa;
			break;
		case "CMBC":
			logoRes = R.drawable.bank_ms;
			break;
		case "CITIC":
			logoRes = R.drawable.bank_zx;
			break;
		case "CCB":
			logoRes = R.drawable.bank_jians;
			break;
		case "CITI":
			logoRes = R.drawable.bank_hq;
			break;
		case "BOCOM":
			logoRes = R.drawable.bank_jt;
			break;
		case "GDB":
			logoRes = R.drawable.bank_gf;
			break;
		case "ICBC":
			logoRes = R.drawable.bank_iac;
			break;
		case "CEB":
			logoRes = R.drawable.bank_gd;
			break;
		case "CMB":
			logoRes = R.drawable.bank_zs;
			break;
		case "CZB":
			logoRes = R.drawable.bank_zsh;
			break;
		case "BOS":
			logoRes = R.drawable.bank_sh;
			break;
		default:
			break;
		}

		return logoRes;
	}

	/**
	 * For example, "ICBC" returns 工商银行. A null code throws NullPointerException, as in
	 * getBankLogo.
	 */
	public static String getBankName(String bankCode) {
		// Stays null for any code outside the switch.
		String bankName = null;

		// Keep these cases in step with getBankLogo so that every code with a logo also has a
		// name.
		switch (bankCode) {
		case "BOC":
			bankName = "中国银行";
			break;
		case "CBHB":
			bankName = "渤海银行";
			break;
		case "XMCCB":
			bankName = "厦门银行";
			break;
		case "DBS":
			bankName = "星展银行";
			break;
		case "NJCB":
			bankName = "南京银行";
			break;
		case "BSB":
			bankName = "包商银行";
			break;
		case "JSB":
			bankName = "江苏银行";
			break;
		case "SJB":
			bankName = "盛京银行";
			break;
		case "SPDB":
			bankName = "浦发银行";
			break;
		case "CIB":
			bankName = "兴业银行";
			break;
		case "BCCB":
			bankName = "北京银行";
			break;
		case "SC":
			bankName = "渣打银行";
			break;
		case "ABC":
			bankName = "农业银行";
			break;
		case "PINGAN":
			bankName = "平安银行";
			break;
		case "CMBC":
			bankName = "民生银行";
			break;
		case "CITIC":
			bankName = "中信银行";
			break;
		case "CCB":
			bankName = "建设银行";
			break;
		case "CITI":
			bankName = "花旗银行";
			break;
		case "BOCOM":
			bankName = "交通银行";
			break;
		case "GDB":
			bankName = "广发银行";
			break;
		case "ICBC":
			bankName = "工商银行";
			break;
		case "CEB":
			bankName = "光大银行";
			break;
		case "CMB":
			bankName = "招商银行";
			break;
		case "CZB":
			bankName = "浙商银行";
			break;
		case "BOS":
			bankName = "上海银行";
			break;
		default:
			break;
		}

		return bankName;
	}
}
