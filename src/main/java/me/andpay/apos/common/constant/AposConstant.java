/*
 * Holds string constants that read as lookup keys for hosts, URLs and a crash tag. Most values are
 * snake_case key names, while APOS_CRASH_TAG and UPLOAD_URL are dotted strings.
 */
package me.andpay.apos.common.constant;

public class AposConstant {

	public static final String APOS_CRASH_TAG_KEY = "crash_tag";

	public static final String APOS_CRASH_TAG = "crash.me.andpay.apos";

	public static final String REMOTE_CREDIT_FILE_URL = "remote_credit_file_url";

	public static final String UPLOAD_URL = "upload.url";

	/**
	 * Same identifier as HomeFragmentConstant.CREDIT_CARD_APPLY but a different string, so which
	 * class is referenced decides the value.
	 */
	public static final String CREDIT_CARD_APPLY = "credit_card_apply";

	public static final String LOAN_PRODUCT_URL = "loan_product_url";

	public static final String SWIPE_CARD_PLAN_URL = "swipe_card_plan_url";

	public static final String CREDIT_WEB_URL = "credit_web_url";

	public static final String WEB_BASE_HOST = "web_base_host";

	public static final String MPAY_WEB_HOST = "mpay_web_host";

	public static final String ZHM_WEB_HOST = "zhm_web_host";

	/**
	 * The identifier says HDC but the string is dhc_web_host, so match on the string, not the
	 * identifier.
	 */
	public static final String HDC_WEB_HOST = "dhc_web_host";
	
	public static final String PROTOCOL_HTTP_HOST = "protocol_http_host";
	
	public static final String APP_TERM_HOST = "app_term_host";

}
