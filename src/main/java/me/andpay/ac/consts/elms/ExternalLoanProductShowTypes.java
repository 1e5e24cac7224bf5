/*
 * Labels telling whether an external loan product is shown as chosen or as recommended.
 */
package me.andpay.ac.consts.elms;

public class ExternalLoanProductShowTypes {
	public static final String CHOSEN_PRODUCT = "chosen";
	public static final String RECOMMENDED_PRODUCT = "recommended";

}
