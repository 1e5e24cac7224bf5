/*
 * Formats card data for display: a bank icon URL keyed by a card number's first four digits, and a
 * label made of the issuer name plus the last four digits.
 */
package me.andpay.apos.tam.helper;

import me.andpay.ti.util.StringUtil;

public class FastPayTxnHelper {
	
	public static String getBankIconPath(String cardNo) {
		if (StringUtil.isBlank(cardNo)) {
			return null;
		}
		
		if (StringUtil.length(cardNo) < 4) {
			return null;
		}
		
		// For example, "6222021234" gives "6222". Blank numbers and numbers shorter than four
		// characters return null instead.
		String bin = StringUtil.subString(cardNo, 0, 4);
		
		return "https://bank-icon.example/bank-icon2/bank_" + bin + ".png";
		
	}
	
	public static String getDisplayCardText(String issuerName, String cardNo) {
		String cardNoText = StringUtil.EMPTY;
		String _issuerName = StringUtil.EMPTY;
		
		if (StringUtil.isNotBlank(cardNo) && StringUtil.length(cardNo) >= 4) {
			cardNoText = StringUtil.subString(cardNo, cardNo.length() - 4, cardNo.length());
		}
		
		if (StringUtil.isNotBlank(issuerName)) {
			_issuerName = issuerName;
		}
		
		// With issuer "Bank" and number "...1234" the result is "Bank（1234）". An issuer alone
		// gives "Bank", digits alone give "1234", and neither gives an empty string.
		if (StringUtil.isNotBlank(_issuerName)) {
			if (StringUtil.isNotBlank(cardNoText)) {
				return _issuerName + "（" + cardNoText + "）"; 
			} else {
				return _issuerName;
			}
		} else if (StringUtil.isNotBlank(cardNoText)) {
			return cardNoText;
		} else {
			return StringUtil.EMPTY;
		}
	}
}
