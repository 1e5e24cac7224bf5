package me.andpay.apos.common.constant;

public interface WebUrlConstants {
	// mpay web app index url
	String MPAY_INDEX_URL = "entry";
	
	// mpay web app info card url
	String MPAY_CARDS_URL = "index#/adminTab/creditCards/false";
	
	// mpay web app cancel url
	String CANCEL_URL = "cancelEntry";

	String COUPON_URL = "couponentry";


	// maypay web app index url
	String ZHM_INDEX_URL = "index.html";
	/**
	 * The text after '#' is a URL fragment, so it is not sent to the server. The web app routes on
	 * it.
	 */
	String MPAY_INDEX_BINDCASHCARD = "index#/bindCashCard";


    String MGM_INDEX = "mgmIndex";

    String MGM_VTWO_PRE = "mgmV2Pre";

	//关于T0外包帮助页的url
	String T0_HELP_PAGE = "t0/help";
}
