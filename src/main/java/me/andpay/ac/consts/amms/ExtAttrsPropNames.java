/*
 * String keys for an extended-attributes map, covering agent ids, uploaded file names, location,
 * fee settings and settlement-account details. Each value is the exact key text, so callers must
 * match its case as written. Most values are the constant name in camelCase, but a few differ, as
 * noted below.
 */
package me.andpay.ac.consts.amms;

/**
 * Final class with a private constructor, used only as a holder of constants.
 */
public final class ExtAttrsPropNames {
	public static final String AGENT_PARTY_ID = "agentPartyId";

	public static final String AGENT_PARTY_GRP_ID = "agentPartyGrpId";

	public static final String BIZ_LICENSE_FILE_NAME = "bizLicenseFileName";

	/**
	 * The key spells "HandHeld" with a capital H, so it is "idHandHeldFileName", not
	 * "idHandheldFileName".
	 */
	public static final String ID_HANDHELD_FILE_NAME = "idHandHeldFileName";

	public static final String ID_BACK_FILE_NAME = "idBackFileName";
	
	public static final String BANK_CARD_FILE_NAME = "bankCardFileName";
	
	public static final String BANK_ACCOUNT_LICENSE_FILE_NAME = "bankAccountLicenseFileName";

	public static final String OPERATE_PLACE_FILE_NAME = "operatePlaceFileName";

	public static final String OPERATE_INSIDE_FILE_NAME = "operateInsideFileName";

	public static final String CASHIER_DESK_FILE_NAME = "cashierDeskFileName";

	public static final String PROVINCE = "province";

	public static final String CITY = "city";

	public static final String PLACE_ADDRESS = "placeAddress";

	/**
	 * These three keys use the "upwPay" prefix with a capital P, although the constant names read
	 * UPWPAY.
	 */
	public static final String UPWPAY_D0_SRV_FEE_RATE = "upwPayD0SrvFeeRate";

	public static final String UPWPAY_D0_FEE_RATE = "upwPayD0FeeRate";

	public static final String UPWPAY_D0_FIXED_SRV_FEE = "upwPayD0FixedSrvFee";
	
	/**
	 * These keys write "fastPayCCR" with CCR in capitals, matching the FASTPAY_CCR constant names.
	 */
	public static final String FASTPAY_CCR_FEE_RATE = "fastPayCCRFeeRate";
	
	public static final String FASTPAY_CCR_FIXED_SRV_FEE = "fastPayCCRFixedSrvFee";
	
	public static final String FASTPAY_CCR_FIXED_FUND_FEE = "fastPayCCRFixedFundFee";

	/**
	 * The settlement-account keys share the "settleAccount" prefix, so a group of related values
	 * can be told apart by that prefix.
	 */
	public static final String SETTLE_ACCOUNT_ISSUER_ID = "settleAccountIssuerId";

	public static final String SETTLE_ACCOUNT_NO = "settleAccountNo";

	public static final String SETTLE_ACCOUNT_HOLDER = "settleAccountHolder";

	public static final String SETTLE_ACCOUNT_CORP_FLAG = "settleAccountCorpFlag";

	/**
	 * The value spells "Postfix" in full, exactly as the constant name does.
	 */
	public static final String ADDITIONAL_REPORT_TAG_POSTFIX = "additionalReportTagPostfix";

	public static final String ONLY_UPLOAD_PICTURE_FLAG = "onlyUploadPictureFlag";
	
	public static final String CORPORATE_REPRESENT_USER_NAME = "corporateRepresentUserName";

	/**
	 * The private constructor, together with the final class, means no instance or subclass can be
	 * created.
	 */
	private ExtAttrsPropNames() {
	}

}
