/*
 * Names of data types attached to an application.
 */
package me.andpay.ac.consts.bts;

public class ApplyDataTypes {
	
	/**
	 * The stored value is "prcReport", with the letters in a different order from the PCR in the
	 * constant name.
	 */
	public static final String PCR_REPORT = "prcReport";

    private static final String CONTACTS = "Contacts";

    private static final String ZMXY = "zmxy";

    private static final String EMERGENCY_CONTACT = "emergencyContact";

    /**
     * Only PCR_REPORT and FAST_PAY_BIND_CARD_INFO are public, so code outside this class can use
     * only these two.
     */
    public static final String FAST_PAY_BIND_CARD_INFO = "fastPayBindCardInfo";

}
