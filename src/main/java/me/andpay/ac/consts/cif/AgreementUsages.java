/*
 * An agreement usage is a brand code, then "#", then a tax obligation; one method builds such
 * strings and two split them apart.
 */
package me.andpay.ac.consts.cif;

import me.andpay.ac.consts.BrandCodes;

public final class AgreementUsages {
	
	// 品牌码#纳税义务
	public static final String APOS_MI = "APOS#MI";
	public static final String APOS_NDT = "APOS#NDT";
	public static final String APOS_DT = "APOS#DT";
	public static final String NPOS_MI = "NPOS#MI";
	public static final String NPOS_DT = "NPOS#DT";
	public static final String NPOS_NDT = "NPOS#NDT";
	
	
	public static String genAgreementUsage(String brandCode , String taxObligation) {
		return BrandCodes.getBrandCode(brandCode) + "#" +  taxObligation;
	}
	
	public static String getBrandCode(String agreementUsage) {
		return agreementUsage.split("\\#")[0];
	}
	
	/**
	 * Splits on the escaped "#" and takes index 1, so "APOS#MI" gives "MI"; a value without "#"
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String getTaxObligation(String agreementUsage) {
		return agreementUsage.split("\\#")[1];
	}
	
	
	private AgreementUsages() {
		
	}
	
	

}
