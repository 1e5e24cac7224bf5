package me.andpay.apos.cordova.creditinvest.constant;

public class CiPageName {

	/**
	 * The identifier is spelled QUCIK and must be referenced that way. Its page name says apply,
	 * but its URL points at quick-query-report.html, so a name and its path are paired only by
	 * sitting next to each other.
	 */
	public static final String QUCIK_APPLY_PAGE_NAME = "quickApplyPage";
	
	/**
	 * URL constants are paths under /android_asset/www/view/ and carry no scheme.
	 */
	public static final String QUCIK_APPLY_URL = "/android_asset/www/view/quick-query-report.html";
	
	
	public static final String HOME_PAGE_NAME = "homePage";
	public static final String HOME_URL = "/android_asset/www/view/home.html";
	
	public static final String LOGIN_PAGE_NAME = "loginPage";
	public static final String LOGIN_URL = "/android_asset/www/view/login.html";
	public static final String LOGIN_FULL_URL = "file:///android_asset/www/view/login.html";
	
	public static final String REGISTER_STEP1_PAGE_NAME = "registerStep1Page";
	public static final String REGISTER_STEP1_URL = "/android_asset/www/view/regist-first-step.html";
	public static final String REGISTER_STEP2_PAGE_NAME = "registerStep2Page";
	public static final String REGISTER_STEP2_URL = "/android_asset/www/view/regist-second-step.html";
	public static final String REGISTER_SUCCESS_PAGE_NAME = "registerSuccessPage";
	public static final String REGISTER_SUCCESS_URL = "/android_asset/www/view/regist-success-step.html";
	
	public static final String RESET_PASSWORD_STEP1_PAGE_NAME = "resetPasswordStep1Page";
	public static final String RESET_PASSWORD_STEP1_URL = "/android_asset/www/view/reset-password-first-step.html";
	public static final String RESET_PASSWORD_STEP2_PAGE_NAME = "resetPasswordStep2Page";
	public static final String RESET_PASSWORD_STEP2_URL = "/android_asset/www/view/reset-password-second-step.html";
	public static final String RESET_PASSWORD_STEP3_PAGE_NAME = "resetPasswordStep3Page";
	public static final String RESET_PASSWORD_STEP3_URL = "/android_asset/www/view/reset-password-third-step.html";
	
	public static final String FIND_LOGIN_NAME_PAGE_NAME = "findLoginNamePage";
	public static final String FIND_LOGIN_NAME_URL =  "/android_asset/www/view/find-login-name.html";
	
	
	/**
	 * The verification set has a type-selection page and two variants: card-based and
	 * question-based.
	 */
	public static final String VERIFY_PAGE_NAME = "verifyPage";
	public static final String VERIFY_URL = "/android_asset/www/view/select-creditReport-verifyType.html";
	public static final String CARD_VERIFY_PAGE_NAME = "cardVerifyPage";
	public static final String CARD_VERIFY_URL="/android_asset/www/view/identity-verification.html";
	public static final String QUESTION_VERIFY_PAGE_NAME = "questionVerifyPage";
	public static final String QUESTION_VERIFY_URL="/android_asset/www/view/questions-verification.html";
	
	public static final String GET_REPORT_PAGE_NAME = "getReportPage";
	public static final String GET_REPORT_URL="/android_asset/www/view/get-credit-report.html";
	
	public static final String REPORT_SHOW_PAGE_NAME = "reportShowPage";
    public static final String REPORT_SHOW_URL = "/android_asset/www/view/personal-credit-report.html";
	public static final String REPORT_SHOW_FULL_URL = "file:///android_asset/www/view/personal-credit-report.html";
	
	public static final String DEBT_RECORD_PAGE_NAME = "debtRecordPage";
	public static final String DEBT_RECORD_URL="/android_asset/www/view/report-loan-record.html";
	public static final String CREDIT_CARD_RECORD_PAGE_NAME = "creditCardRecordPage";
	public static final String CREDIT_CARD_RECORD_URL="/android_asset/www/view/report-credit-card-record.html";
	public static final String QUERY_HISTORY_RECORD_PAGE_NAME = "queryHistoryPage";
	public static final String QUERY_HISTORY_RECORD_URL="/android_asset/www/view/report-query-history.html";
	
}
