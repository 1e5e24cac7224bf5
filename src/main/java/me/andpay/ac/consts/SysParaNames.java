/*
 * Gathers the names of system parameters as public string constants, one field per name, with no
 * methods and no state. The fields are grouped only loosely: the dotted or hyphenated prefix
 * inside each literal, not the section headings or the Java field name, decides which name a
 * lookup matches. Because every field is a static final String set from a literal, javac inlines
 * the text into each class that reads it, so editing a literal reaches a caller only once that
 * caller is recompiled.
 */
package me.andpay.ac.consts;

/**
 * Every member is a public static final String initialized from a literal, so reading one never
 * loads or runs this class. Adding a field leaves existing callers untouched. Renaming a field
 * breaks their compilation but keeps the name they look up. Changing a literal changes which
 * parameter they read.
 */
public class SysParaNames {
	
	//------------common--------------------
	public static final String COMMON_IPCRS_VCODE_ENABLE = "ac.common-ipcrs-vcode-enable";
	
	/**
	 * The three timespan keys use "ac.common." with a dot, while the enable key above uses
	 * "ac.common-" with a hyphen. The separator is part of the name, so a new neighbour must copy
	 * it exactly or it names a different parameter.
	 */
	public static final String IDINDATA_EFFECTIVE_TIMESPAN = "ac.common.idindata-effective-timespan";
	public static final String NCIIS_EFFECTIVE_TIMESPAN = "ac.common.nciis-effective-timespan";
	public static final String BYPAY_EFFECTIVE_TIMESPAN = "ac.common.bypay-effective-timespan";
	/**
	 * Uses the hyphen form "ac.common-", like the enable key at the top of this section, not the
	 * dotted form of the three keys just above.
	 */
	public static final String COMMON_MODIFY_ACCOUNT_MAXIMUM = "ac.common-modify-account-maximum";
	/**
	 * This key nests one level deeper, under "ac.common.bin.", than the other common keys. Nothing
	 * here limits the depth; the literal is matched whole.
	 */
	public static final String CARD_INFO_UPDATE_TIME = "ac.common.bin.card-info-update-time";

	//-------------term----------------------
	public static final String TERM_WECHAT_PAY_ENABLE = "ac-term.wechat-{brandCode}-pay-enable";
	/**
	 * Like the enable key above it, this literal contains the token {brandCode} with its braces.
	 * No substitution happens in this class, so used as it stands the braces are part of the name.
	 * Replacing the token with "X" would give "ac-term.wechat-X-pay-appid".
	 */
	public static final String TERM_WECHAT_PAY_APPID = "ac-term.wechat-{brandCode}-pay-appid";

	/**
	 * Ends with a hyphen, so it reads as a stem awaiting a suffix. Appending "A" gives
	 * "ac-term.txnMode-enable-A". The literal mixes case ("txnMode"), and an equals-based match
	 * tells "txnmode" apart from it.
	 */
	public static final String TERM_TXNMODE_ENABLE = "ac-term.txnMode-enable-";

	public static final String AC_TERM_INVITATION_PERIOD = "ac-term.invitation-period";

	public static final String AC_TERM_USER_TRUST_TIME = "ac-term.user-trust-time";
	
	public static final String AC_TERM_TXN_QUERY_TIME_RANGE = "ac-term.txn-query-time-range";
	
	/**
	 * The literal has a "min-" segment that the field name lacks. Searches for the stored name
	 * should use the string, not the field name.
	 */
	public static final String AC_TERM_XDS_ZMXY_DYNA_APP_ID_APP_VERS = "ac-term.xds-zmxy-dyna-app-id-min-app-vers";

	public static final String AC_TERM_XDS_ZMXY_DYNA_APP_ID_CHECK = "ac-term.xds-zmxy-dyna-app-id-check";

	/**
	 * This key and the next one form an android and ios pair under "ac-term.new-apos-". Each is a
	 * separate parameter, so setting one leaves the other as it was.
	 */
	public static final String TERM_NEW_APOS_ANDROID_VERSION = "ac-term.new-apos-android-version";

	public static final String TERM_NEW_APOS_IOS_VERSION = "ac-term.new-apos-ios-version";

	public static final String TERM_NEW_APOS_D0_FIRST = "ac-term.new-apos-d0-first";

	public static final String TERM_APP_UPGRADE_SPEC_IOS_VERSION = "ac-term.app-upgrade-spec-ios-version";
	
	public static final String AC_TERM_TRACK_EXCEPTION_SWITCH = "ac-term.track-exception-switch";
	
	public static final String TERM_OPEN_TXN_QR_VOUCHER = "ac-term.open-txn-qr-voucher";
	
	/**
	 * Although placed under the term heading, this literal lives in the "ac-acms." namespace. The
	 * headings in this class do not decide namespaces.
	 */
	public static final String ACMS_AUTH_INDUSTRY_CONFIG_REL_CACHE_UPD_TIME = "ac-acms.auth-industry-config-rel-cache-upd-time";
	
	/**
	 * These four keys share the stem "ac.tpz.t0-stl-" and sit in the "ac.tpz." namespace, which
	 * the txn section below uses as well.
	 */
	public static final String TXN_TO_STL_MOBILE_LIST = "ac.tpz.t0-stl-mobile-list";

	public static final String TXN_TO_STL_SETTLE_TIME_RANGE = "ac.tpz.t0-stl-settle-time-range";

	public static final String TXN_TO_STL_VOID_ASAP_TIME = "ac.tpz.t0-stl-void-asap-time";

	public static final String TXN_TO_STL_MERCHANT_QUOTA_VALID_SWITCH = "ac.tpz.t0-stl-merchant-quota-valid-switch";

	/**
	 * Uses the hyphenated "ac-term." form, which is a different string from the dotted "ac.term."
	 * form used further down. "ac-term.x" and "ac.term.x" never compare equal.
	 */
	public static final String TERM_AXF_PRIVILEGES_SHIELD_SWITCH = "ac-term.axf-privileges-shield-switch";

	public static final String AC_TERM_DICT_CLASS_CODES_WHITELIST = "ac-term.dict-class-codes-whitelist";

	/**
	 * These six literals differ only in the word before "-enable". Only the first field name
	 * carries an AC_ prefix, but all six literals share one form.
	 */
	public static final String AC_TERM_AXF_ENABLE = "ac-term.axf-enable";
	public static final String TERM_ALIPAY_ENABLE = "ac-term.alipay-enable";
	public static final String TERM_QQWALLET_ENABLE = "ac-term.qqwallet-enable";
	public static final String TERM_UPWPAY_ENABLE = "ac-term.upwpay-enable";
	public static final String TERM_CASHIER_ENABLE = "ac-term.cashier-enable";
	public static final String TERM_FASTPAY_ENABLE = "ac-term.fastpay-enable";

	/**
	 * These eight keys form a grid of four terminal kinds (npos, apos, axf, cashier) by two
	 * platforms, named "ac-term.new-register-<kind>-<platform>-version". Keeping the grid whole
	 * when adding a kind means adding both its android and ios entries.
	 */
	public static final String TERM_NEW_REGISTER_NPOS_ANDROID_VERSION = "ac-term.new-register-npos-android-version";

	public static final String TERM_NEW_REGISTER_NPOS_IOS_VERSION = "ac-term.new-register-npos-ios-version";

	public static final String TERM_NEW_REGISTER_APOS_ANDROID_VERSION = "ac-term.new-register-apos-android-version";

	public static final String TERM_NEW_REGISTER_APOS_IOS_VERSION = "ac-term.new-register-apos-ios-version";

	public static final String TERM_NEW_REGISTER_AXF_ANDROID_VERSION = "ac-term.new-register-axf-android-version";

	public static final String TERM_NEW_REGISTER_AXF_IOS_VERSION = "ac-term.new-register-axf-ios-version";

	public static final String TERM_NEW_REGISTER_CASHIER_ANDROID_VERSION = "ac-term.new-register-cashier-android-version";

	public static final String TERM_NEW_REGISTER_CASHIER_IOS_VERSION = "ac-term.new-register-cashier-ios-version";

	/**
	 * Names one parameter whose value may be structured. Any format of that value is not defined
	 * in this class.
	 */
	public static final String TERM_APP_SUBMIT_REVIEW_ACCOUNT_CONFIG = "ac-term.app-submit-review-account-config";
	public static final String TERM_HIGH_QUALITY_FASTPAY_SWITCH = "ac-term.high-quality-fastpay-switch";

	/**
	 * This cws pair differs only by the "fastpay-" segment, and the scan-code variant further down
	 * adds a third. Each name is independent, so none of them implies another.
	 */
	public static final String TERM_CWS_ENABLE = "ac-term.cws-enable";
	public static final String TERM_FASTPAY_CWS_ENABLE = "ac-term.fastpay-cws-enable";

	public static final String AC_TERM_APP_SELF_REG_ENABLED = "ac-term.app-self-reg-enabled";

	public static final String AC_TERM_H5_SELF_REG_ENABLED = "ac-term.h5-self-reg-enabled";

	/**
	 * Sits among the hyphenated "ac-term." keys. The two keys that follow switch to the dotted
	 * "ac.term." form.
	 */
	public static final String TERM_FASTPAY_SUPPORT_VERSION_INFO = "ac-term.fastpay-support-version-info";

	/**
	 * From here on, many term keys use "ac.term." with a dot. Check which form a neighbour uses
	 * before copying it, because the two forms never match each other.
	 */
	public static final String TERM_VERIFY_TXN_ELEMENT_OPEN = "ac.term.verify-txn-element-open";

	public static final String TERM_VERIFY_TXN_ELEMENT_METHOD = "ac.term.verify-txn-element-method";

	/**
	 * The literal holds only the parameter name. Any amount unit or limit belongs to the stored
	 * value, not to this class.
	 */
	public static final String TERM_CASHIER_MAX_WITHDRAW_AMT = "ac.term.cashier-max-withdraw-amt";

	public static final String TERM_OLD_PARTY_CCR_SWITCH = "ac.term.old-party-ccr-switch";

	/**
	 * Returns to the hyphenated "ac-term." form in the middle of dotted neighbours. Lookups
	 * distinguish the two.
	 */
	public static final String TERM_ALL_PARTY_ENTER_CCR_PRIVILEGE_SWITCH = "ac-term.all-party-enter-ccr-privilege-switch";

	public static final String TERM_DEFAULT_T0_STL = "ac.term.default-t0-stl";

	public static final String TERM_T0_STL_EXP_MAX_AMT = "ac.term.t0-stl-exp-max-amt";

	public static final String TERM_T0_STL_EXP_ACL = "ac.term.t0-stl-exp-acl";

	/**
	 * The words in this literal are joined by underscores, not hyphens.
	 * "submit-user-behavior-data-close" would name a different parameter.
	 */
	public static final String TERM_SUBMIT_USER_BEHAVIOR_DATA_CLOSE = "ac.term.submit_user_behavior_data_close";

	public static final String SUBMIT_DEBUG_DATA_TERM_IDS = "ac.term.submit-debug-data-term-ids";

	/**
	 * Every separator in this literal is a dot, unlike its hyphen-joined neighbours. It must be
	 * matched character for character.
	 */
	public static final String TERM_OPEN_MICRO_ORG_PARTY_SERVICE_SWITCH_RUBY = "ac.term.open.micro.org.party.service.switch.ruby";

	public static final String YEEPAY_CREDIT_TRIAL_AGENT_PARTY = "ac.term.yeepay-credit-trial-agent-party";

	/**
	 * The field name and the literal use the same word stem, so a text search for it finds both.
	 */
	public static final String TERM_INSURE_PARTY_CLOSE_PRIVILEG_SWITCH = "ac-term.insure-party-close-privileg-switch";

	public static final String TERM_CERTIFICATION_OK_TO_INCREASE_LIMIT_PROMPT = "ac.term.certification-ok-to-increase-limit-prompt";

	public static final String TERM_FACEPP_OPEN = "ac.term.facepp.open";

	/**
	 * The literal ends in "t0-time-ctl", which is shorter than the field name suggests. Only the
	 * literal is matched.
	 */
	public static final String TERM_T0_SETTLE_TIME_CTL = "ac.term.t0-time-ctl";

	public static final String FACE_DETECTION_CHANNEL = "ac.term.face.detection.channel";

	/**
	 * The literal "ac-term.cac-show" is much shorter than the field name. Search by the string
	 * when tracing where the parameter is stored.
	 */
	public static final String AC_TERM_CAC_CREDIT_APPLY_SHOW = "ac-term.cac-show";

	public static final String TERM_CREDIT_REPAY_PRIVILEG_SWITCH = "ac.term.credit-repay-privileg-switch";

	/**
	 * Although placed under the term heading, this literal is in the "ac-txn." namespace.
	 */
	public static final String TXN_T0_STL_ENABLE_ASAP_SETTLE = "ac-txn.t0-stl-enable-asap-settle";

	/**
	 * This key and the next share the pattern "ac.bgw.channel.<name>.pos.zmk", which the
	 * login-interval keys further down also follow. The class stores only the name; no key
	 * material is held here.
	 */
	public static final String YINA_MASTER_KEY_ENC_KEY = "ac.bgw.channel.yina.pos.zmk";
	public static final String YUNRICH_MASTER_KEY_ENC_KEY = "ac.bgw.channel.yunrich.pos.zmk";

	/**
	 * Mixes case inside the literal ("scanCode"), unlike "ac-term.show-cws-ad-enable" below, which
	 * is all lower case.
	 */
	public static final String TERM_SCANCODE_CWS_ENABLE = "ac-term.scanCode-cws-enable";
	public static final String TERM_UPWPAY_TIME_ENABLE = "ac-term.upwpay-time-enable";

	/**
	 * This literal is in the "ac.fc." namespace, shared with the fund-channel keys further down.
	 */
	public static final String FC_QUEUE_MODE_2_BIZ_TYPES = "ac.fc.queue-mode-2-biz-types";

	public static final String AC_TERM_SHOW_OPT_FEE_RATE_AS_DEFAULT = "ac-term.show-opt-fee-rate-as-default";

	public static final String TERM_SC_TXN_SUCC_CCR_SWITCH = "ac.term.sc-txn-succ-ccr-switch";

	/**
	 * Pairs with the switch key just above under "ac.term.sc-txn-succ-ccr-". The date format of
	 * its value is not fixed in this class.
	 */
	public static final String TERM_SC_TXN_SUCC_CCR_START_DATE = "ac.term.sc-txn-succ-ccr-start-date";

	public static final String TERM_SCAN_CODE_COLLECTION_CODE_ENABLE = "ac-term.scan-code-collection-code-enable";

	public static final String TERM_SHOW_CWS_AD_ENABLE = "ac-term.show-cws-ad-enable";

	public static final String AC_TERM_CAMPAIGN_SCENE_RATE = "ac-term.campaign-scene-rate";

	/**
	 * The literal adds "-stl-flag", which the field name shortens to "_SETTLE".
	 */
	public static final String AC_TERM_GLOBAL_DEFAULT_T0_SETTLE = "ac-term.global-default-t0-stl-flag";

	/**
	 * This block uses "ac-term-das.", a namespace separate from "ac-term.". For example,
	 * "ac-term-das.opt-fee-rate-as-default" and "ac-term.show-opt-fee-rate-as-default" are two
	 * parameters.
	 */
	public static final String AC_TERM_DAS_ACCOUNT_PROFIT_LIMIT_COUNT = "ac-term-das.account_profit_limit_count";
	public static final String AC_TERM_DAS_ACCOUNT_PROFIT_LIMIT_DAYS = "ac-term-das.account_profit_limit_days";
	public static final String AC_TERM_DAS_MSG_RATE_LIMITS_FLAG = "ac-term-das.msg-rate-limits-flag";
	public static final String AC_TERM_DAS_OPT_FEE_RATE_AS_DEFAULT = "ac-term-das.opt-fee-rate-as-default";
	public static final String AC_TERM_DAS_PARTNER_INVITATION_PERIOD = "ac-term-das.partner-invitation-period";
	/**
	 * The literal mixes case ("workTime-Range"), so an exact match needs that capitalization.
	 */
	public static final String FASTPAY_WORK_TIME_RANGE = "ac-term-das.fastpay-workTime-Range";

	/**
	 * Uses the dotted "ac.term." form. The literal must be reproduced exactly as written for
	 * lookups to find it.
	 */
	public static final String VAS_TRANSFER_BACK_MONEY_ACCOUT_IS_CORP = "ac.term.vas-transfer-back-money-accout-is-corp";

	//---------------------txn--------------------------------------------
	public static final String DEFAULT_DAILY_CUTOFF_TIME = "ac.txn.default-daily-cutoff-time";
	/**
	 * Only the infix "auth-" separates this name from the default cutoff key above. They are two
	 * parameters.
	 */
	public static final String DEFAULT_AUTH_DAILY_CUTOFF_TIME = "ac.txn.default-auth-daily-cutoff-time";
	/**
	 * Lives in the "ac.common." namespace despite its txn heading, and ends with a hyphen as a
	 * stem. Appending "A" gives "ac.common.daily-cutoff-time-A".
	 */
	public static final String SCANCODE_DAILY_CUTOFF_TIME = "ac.common.daily-cutoff-time-";
	/**
	 * This name is in the "ac-txn." namespace, while its two neighbours above use "ac.txn.".
	 */
	public static final String TXN_TRIGGER_DAILY_SETTLE_ON_HOLIDAY = "ac-txn.trigger-daily-settle-on-holiday";

	public static final String AC_TXN_ALIPAY_INTERCEPT_AMT_SWITCH = "ac-txn.alipay-intercept-amt-switch";

	public static final String TXN_D0_STL_AGENT_PARTY_ID = "ac.tpz.d0-stl-agent-party-id";
	/**
	 * This key and the fastpay key below end with a hyphen and so act as stems for a suffix. The
	 * axf, npos and apos keys between them are complete names with no trailing hyphen.
	 */
	public static final String SCANCODE_TXN_D0_STL_AGENT_PARTY_ID = "ac.tpz.scanCode-d0-stl-agent-party-id-";
	public static final String AXF_SCANCODE_TXN_D0_STL_AGENT_PARTY_ID = "ac.tpz.axf-scanCode-d0-stl-agent-party-id";
	public static final String NPOS_SCANCODE_TXN_D0_STL_AGENT_PARTY_ID = "ac.tpz.npos-scanCode-d0-stl-agent-party-id";
	public static final String APOS_SCANCODE_TXN_D0_STL_AGENT_PARTY_ID = "ac.tpz.apos-scanCode-d0-stl-agent-party-id";
	public static final String FASTPAY_TXN_D0_STL_AGENT_PARTY_ID = "ac.tpz.fastpay-d0-stl-agent-party-id-";

	/**
	 * These four flags use camelCase inside the literal ("alipayD0Flag"), not the hyphenated words
	 * most keys use. Case matters in an exact match.
	 */
	public static final String ALIPAY_TXN_D0_STL_FLAG = "ac.tpz.alipayD0Flag";
	public static final String QQWallet_TXN_D0_STL_FLAG = "ac.tpz.qqWalletD0Flag";
	public static final String WECHAT_TXN_D0_STL_FLAG = "ac.tpz.weChatD0Flag";
	public static final String UPWPAY_TXN_D0_STL_FLAG = "ac.tpz.upwpayD0Flag";

	/**
	 * The issuer ids and issuer names are two independent parameters. Nothing in this class ties
	 * the number or order of entries in one to the other.
	 */
	public static final String TXN_D0_STL_ACCT_ISSUERIDS = "ac.tpz.d0-stl-acct-issuerIds";
	public static final String TXN_D0_STL_ACCT_ISSUERNAMES = "ac.tpz.d0-stl-acct-issuerNames";
	public static final String TXN_D0_STL_WORK_TIME_RANGE = "ac.tpz.d0-stl-work-time-range";
	public static final String SCANCODE_TXN_D0_STL_WORK_TIME_RANGE = "ac.tpz.scancode-d0-stl-work-time-range";
	/**
	 * This key differs from the d0 work-time range above only by the "night-" segment.
	 */
	public static final String TXN_D0_NIGHT_STL_WORK_TIME_RANGE = "ac.tpz.d0-night-stl-work-time-range";
	public static final String TXN_D0_NIGHT_STL_TEST_PARTY_IDS = "ac.tpz.d0-night-stl-test-party-ids";
	public static final String TXN_DO_STL_PARTY_DEAL_SWITCH = "ac.tpz.d0-stl-party-deal-switch";

	/**
	 * Its literal is the literal of TXN_D0_STL_AGENT_PARTY_ID plus a trailing hyphen.
	 * "ac.tpz.d0-stl-agent-party-id" and a stem such as "ac.tpz.d0-stl-agent-party-id-A" therefore
	 * never collide.
	 */
	public static final String TXN_D0_STL_AGENT_PARTY_ID_BRAND = "ac.tpz.d0-stl-agent-party-id-";
	public static final String TXN_T0_HANG_STL_TIMETOUT = "ac.tpz.t0-hang-stl-timeout";
	/**
	 * Only the "min-" segment separates this name from the previous one.
	 */
	public static final String TXN_T0_HANG_STL_MIN_TIMETOUT = "ac.tpz.t0-hang-stl-min-timeout";
	public static final String INVALID_STATUS_T0_HANG_TIMETOUT = "ac.tpz.invalid-status-t0-hang-timeout";
	public static final String TXN_T0_STL_MAX_FUND_AMT = "ac.tpz.t0-stl-max-fund-amt";
	public static final String TXN_T0_STL_AMT_THREASHOLD = "ac.tpz.t0-stl-amt-threashold";
	public static final String TXN_T0_STL_WORK_TIME_RANGE = "ac.tpz.t0-stl-work-time-range";
	public static final String TXN_T0_STL_DIFF_TIME = "ac.tpz.t0-stl-diff-time";
	/**
	 * Sits in the "ac.txn." namespace among many "ac.tpz." keys.
	 */
	public static final String TXN_T0_STL_TRIAL_RUN_DATE = "ac.txn.t0-stl-trial-run-date";
	/**
	 * Although placed under the txn heading, this literal is in the "ac.rcs." namespace, with dots
	 * throughout.
	 */
	public static final String RCS_VELOCITY_SWITCH = "ac.rcs.velocity.switch";
	public static final String TXN_T0_STL_ACCT_ISSUERIDS = "ac.tpz.t0-stl-acct-issuerIds";
	public static final String TXN_T0_STL_ACCT_ISSUERNAMES = "ac.tpz.t0-stl-acct-issuerNames";
	public static final String TXN_T0_STL_ACCT_CNAPSCODES = "ac.tpz.t0-stl-acct-cnapsCodes";
	/**
	 * Every separator here is a dot, so it does not match a hyphenated spelling of the same words.
	 */
	public static final String TXN_T0_STL_SINGLE_MIN_AMT_SWITCH = "ac.txn.t0.stl.single.min.amt.switch";
	public static final String TXN_T0_STL_OPEN_ON_HOLIDAY = "ac.tpz.t0-stl-open-on-holiday";
	public static final String TXN_T0_STL_TEST_PARTY_IDS = "ac.tpz.t0-stl-test-party-ids";
	public static final String TXN_T0_WITHDRAW_AMT_LIMIT = "ac.tpz.t0-withdraw-amt-limit";
	/**
	 * This key and the next are in "ac-iprs." and follow the "-upd-time" ending also used by other
	 * update-time keys in this class.
	 */
	public static final String IPRS_FASTPAY_OPTIONAL_DISTRICTS_UPD_TIME = "ac-iprs.fastPay-optional-districts-upd-time";
	public static final String IPRS_QTOPAY_SMART_CARD_DISTRICTS_UPD_TIME = "ac-iprs.qtopay-smart-card-districts-upd-time";
	/**
	 * Capital "T" in "d0-Txn-" sets this literal apart from the lower-case "d0-txn-" of the next
	 * two keys.
	 */
	public static final String TXN_D0_EXCEPT_TIME_SPAN = "ac.tpz.d0-Txn-except-time-span";
	public static final String TXN_D0_FULL_TIME_SPAN = "ac.tpz.d0-txn-full-time-span";
	public static final String TXN_D0_FULL_TIME_FLAG = "ac.tpz.d0-txn-full-time-flag";
	/**
	 * This name and the four after it carry no namespace prefix at all, as do a few later keys.
	 * Together they share one flat space, so a new unprefixed name must differ from all of them.
	 */
	public static final String D0_TXN_AMT_MINI_LIMIT = "d0-txn-amt-mini-limit";
	public static final String D0_TXN_TIME_SPAN = "d0-txn-time-span";
	/**
	 * An unprefixed name joined with underscores. It is distinct from any hyphenated spelling of
	 * the same words.
	 */
	public static final String CCR_D1_FEERATE_PARTY = "ccr_d1_feerate_party";
	public static final String UPWPAY_LARGE_AMT_THRESHOLD = "upwpay-large-amt-threshold";
	public static final String PARTY_CLOSE_ENABLED = "party-close-enabled";

	public static final String FASTPAY_TXN_D0_FULL_TIME_FLAG = "ac.tpz.fastpay-txn-d0-full-time-flag";
	/**
	 * The literal reads "default-daily-load-percent" while the field name omits "DAILY". Only the
	 * literal is matched.
	 */
	public static final String CIF_DEFAULT_LOAD_PERCENT = "ac.cif.default-daily-load-percent";
	public static final String CIF_TEST_KSN = "ac.cif.test-ksn";
	/**
	 * This key continues the "ac.tpz." namespace after two "ac.cif." keys.
	 */
	public static final String T0_SPECIAL_AGENT_PARTY_BRANDS = "ac.tpz.t0-special-agent-party-brands";
	public static final String SCANCODE_IMAGE_SWITCH = "ac.das.scancode-image-switch";
	public static final String SCANCODE_SHARE_METHOD = "ac.das.scancode-share-method";
	public static final String TPZ_ANDPAY_REPLACE_AGENT_SWITCH = "ac.tpz.andpay.replace.agent.switch";
	public static final String TPZ_BACKUP_AGENT_PARTY_ID = "ac.tpz.backup.agent.party.id";
	/**
	 * Ends with a hyphen, so it acts as a stem, and it differs from the key above by the "t0."
	 * segment. Appending "A" gives "ac.tpz.t0.backup.agent.party.id-A".
	 */
	public static final String TPZ_T0_BACKUP_AGENT_PARTY_ID = "ac.tpz.t0.backup.agent.party.id-";
	public static final String T0_TXN_COUNT_LIMIT = "ac.tpz.t0-txn-count-limit";
	/**
	 * From here, several keys use "ac-tpz." with a hyphen, which is a separate namespace from
	 * "ac.tpz.". For example, "ac-tpz.cws-enable" and "ac.tpz.cws-enable" are different names.
	 */
	public static final String TPZ_AGENT_CREDIT_LIMIT_ADJUST_RATE = "ac-tpz.agent-credit-limit-adj-rate";
	public static final String TPZ_AGENT_T0_QUOTA_RECOVER_SMS_TARGET = "ac-tpz.agent-t0-quota-recover-sms-target";
	public static final String TPZ_AGENT_T0_QUOTA_RECOVER_MAIL_TARGET = "ac-tpz.agent-t0-quota-recover-mail-target";
	/**
	 * The literal is in the "ac-rcs." namespace, and its wording ("wechat-rule-trial-agent-group")
	 * differs from the field name.
	 */
	public static final String RCS_RULE_TRIAL_AGENT_PARTY_GRP = "ac-rcs.wechat-rule-trial-agent-group";
	public static final String TPZ_PARTY_T0_HOLIDAY_RATE_OVERLAY_CALC_SWITCH = "ac-tpz.party-t0-holiday-rate-overlay-calc-switch";
	public static final String TPZ_D0_STOP_SETTLE_ALLOW_TXN_SWITCH = "ac-tpz.d0-stop-settle-allow-txn-switch";
	public static final String AC_TPZ_D0_SCAN_CODE_MIN_REG_DAYS = "ac-tpz.d0-scan-code-min-reg-days";
	
	/**
	 * This URL key and the next one differ only in their middle word. They name two separate
	 * parameters.
	 */
	public static final String TXN_SC_STATIC_CODE_URL = "ac-txn.sc-static-code-url";
	public static final String TXN_WECHAT_STATIC_CODE_URL = "ac-txn.wechat-static-code-url";

	public static final String TXN_WEIXIN_ORDER_EXPIRE_TIME_MIN = "ac-txn.zf-qpay-qrc-expire-time-min";
	public static final String TXN_ZF_WX_QRC_EXPIRE_TIME_MIN = "ac-txn.zf-wx-qrc-expire-time-min";
	public static final String TXN_ZF_UPAY_QRC_EXPIRE_TIME_MIN = "ac-txn.zf-qpay-qrc-expire-time-min";
	public static final String TXN_ZF_QQWALLET_QRC_EXPIRE_TIME_MIN = "ac-txn.zf-qqpay-qrc-expire-time-min";
	public static final String TXN_ZF_FASTPAY_QRC_EXPIRE_TIME_MIN = "ac-txn.zf-fastpay-qrc-expire-time-sec";
	/**
	 * Unlike the keys just above it, this literal carries no unit suffix such as "-min" or "-sec".
	 */
	public static final String TXN_CASHIER_DYNAMIC_QRC_EXPIRE_TIME = "ac-txn.cashier-dynamic-qrc-expire-time";

	/**
	 * This key and the next share the "ac.txn.txn-route-" stem and the "-update-time" ending.
	 */
	public static final String TXN_ROUTE_RULE_UPDATE_TIME = "ac.txn.txn-route-rule-update-time";
	public static final String TXN_ROUTE_COND_SET_UPDATE_TIME = "ac.txn.txn-route-cond-set-update-time";
	public static final String TXN_NO_CHECK_MSR_PARTYID = "ac.txn.no-check-msr-partyid";
	/**
	 * This literal is in the "ac-cif." namespace, with a hyphen after "ac".
	 */
	public static final String CIF_AGENT_PARTY_GROUP_IDS_WITHOUT_CHECK_MSR_STORE = "ac-cif.agent-party-group-ids-without-check-msr-store";

	/**
	 * The literal opens with "ac-cfc-push." even though the field name starts with AF_.
	 */
	public static final String AF_CFC_PUSH_SUPPORT_FLOW_APPID = "ac-cfc-push.support-flow-appid";

	public static final String RCS_PARTY_RULE_CTRL_SWITCH = "ac-rcs.party-rule-ctrl-switch";
	
	/**
	 * Placed under the txn heading, but its literal is in the "ac-term." namespace.
	 */
	public static final String SPECIFY_MERCHANT_TXN_SWITCH = "ac-term.specify-merchant-txn-switch";

	public static final String TXN_ZF_ALIPAY_EXPIRE_TIME = "ac-txn.zf-alipay-expire-time";
	public static final String TXN_ALIPAY_ORDER_EXPIRE_TIME_SECOND = "ac-txn.alipay-order-expire-time-sec";
	/**
	 * These three wx-qrc order keys share one stem. The two expiry names differ only by the final
	 * "-sec", so they are two distinct parameters.
	 */
	public static final String TXN_WX_QRC_ORDER_TRADE_TYPE = "ac-txn.wx-qrc-order-trade-type";
	public static final String TXN_WX_QRC_ORDER_EXPIRE_TIME = "ac-txn.wx-qrc-order-expire-time";
	public static final String TXN_WX_QRC_ORDER_EXPIRE_TIME_SECOND = "ac-txn.wx-qrc-order-expire-time-sec";
	/**
	 * This job switch and the settle-flag switch below share the "ac-dop." namespace and the
	 * "-job-switch" ending.
	 */
	public static final String DOP_SYNC_TXN_DATA_JOB_SWITCH = "ac-dop.sync-txn-data-job-switch";

	public static final String TXN_SUPPORT_CWS_APP_VERSION = "ac-txn.support-cws-app-version";

	public static final String TXN_SUPPORT_FASTPAY_CWS_APP_VERSION = "ac-txn.support-fastpay-cws-app-version";
	
	public static final String DOP_SYNC_TXN_SETTLE_FLAG_JOB_SWITCH = "ac-dop.sync-txn-settle-flag-job-switch";
	
	/**
	 * The literal is in the "ac.tds." namespace, unlike the "ac-tds." keys further down.
	 */
	public static final String TXN_TRIAL_TEST_PARTY_IDS = "ac.tds.txn-trial-test-party-ids";
	
	//------fund channel component;
	public static final String BYPAY_SERVER_PARAMS = "ac.cs.bypay-server-params";
	/**
	 * Most channel keys in this block follow "ac.cs.<channel>-server-params". The channel segment
	 * is spelled as in the literal and need not match the field name word for word.
	 */
	public static final String QTOPAY_UNIONPAY_SERVER_PARAMS = "ac.cs.qtounionpay-server-params";
	public static final String QTOPAY_UNIONPAY_SCAN_SERVER_PARAMS = "ac.cs.qtounionpay-scan-server-params";
	public static final String YUNRICH_SERVER_PARAMS = "ac.cs.yunrich-server-params";
	public static final String MYBANK_WAPPAY_SERVER_PARAMS = "ac.cs.mybank-wappay-server-params";
	public static final String GANET_SERVER_PARAMS = "ac.cs.ganet-server-params";
	/**
	 * A threshold name among the server-params keys. Its value type is not fixed in this class.
	 */
	public static final String CS_SHORT_AUTH_TXN_SCAN_INTERRUPTION_THRESHOLD = "ac.cs.short-auth-txn-scan-interruption-threshold";
	/**
	 * Although it sits in the fund channel block, this literal is in the "ac.bgw." namespace.
	 */
	public static final String QTOPAY_PAYECO_TEST_MERCHANTS = "ac.bgw.qtopay.payeco.test-merchants";

	public static final String ZFPAY_SERVER_PARAMS = "ac.cs.zfpay-server-params";
	public static final String ZFPAY_PAYECO_SERVER_PARAMS = "ac.cs.zfpayeco-server-params";
	public static final String ZFPAY_WXPAY_SERVER_PARAMS = "ac.cs.zfpay-wxpay-server-params";
	public static final String ZFPAY_ALIPAY_SERVER_PARAMS = "ac.cs.zfalipay-server-params";
	public static final String ZFPAY_WAP_FASTPAY_SERVER_PARAMS = "ac.cs.zfpay-wapfastpay-server-params";

	/**
	 * This key and the next are in the "ac.common." namespace despite appearing in the fund
	 * channel block.
	 */
	public static final String ID_CARD_VERIFICATION_ENABLED = "ac.common.id-card-verification-enabled";
	public static final String ID_CARD_VERIFICATION_CHANNEL = "ac.common.id-card-verification-channel";

	public static final String ALLINPAY_SERVER_PARAMS = "ac.cs.allinpay-server-params";
	public static final String CILPAY_SERVER_PARAMS = "ac.cs.cilpay-server-params";
	public static final String XMCMBC_SERVER_PARAMS = "ac.cs.xmcmbc-server-params";
	public static final String HRTPAYMENT_SERVER_PARAMS = "ac.cs.hrtpayment-server-params";
	public static final String ZFPAY_TOKEN_FASTPAY_SERVER_PARAMS = "ac.cs.zfpay-tokenfastpay-server-params";
	public static final String CARD_INFO_LINK_MPOS_SERVER_PARAMS = "ac.cs.card-info-link-mpos-server-params";
	/**
	 * Sits in the "ac.cs." namespace, like the server-params keys around it.
	 */
	public static final String CS_AUTH_RECON_ENABLED = "ac.cs.auth-recon-enabled";
	
	public static final String NCBANK_SERVER_PARAMS = "ac.cs.ncbank-server-params";
	public static final String YEEPAY_SERVER_PARAMS = "ac.cs.yeepay-server-params";
	public static final String EASYPAY_SERVER_PARAMS = "ac.cs.easypay-server-params";
	public static final String CLOUDPAY_SERVER_PARAMS = "ac.cs.cloudpay-server-params";
	public static final String CUPS_SERVER_PARAMS = "ac.cs.cups-server-params";
	/**
	 * Uses "ac-cs." with a hyphen, unlike the dotted "ac.cs." of its neighbours, so the two forms
	 * never match.
	 */
	public static final String ZFPAY_NSPOS_SERVER_PARAMS = "ac-cs.zfpay-nspos-server-params";
	
	public static final String ZFPAY_UNIONPAY_SERVER_PARAMS = "ac.cs.zfunionpay-server-params";
	public static final String ZFPAY_WECHAT_SERVER_PARAMS = "ac.cs.zfwxpay-server-params";
	public static final String ZFPAY_QQWALLET_SERVER_PARAMS = "ac.cs.zfpay-qqwalletpay-server-params";
	/**
	 * Mixes a hyphenated namespace, "ac-cs.", with dots for the rest of the name.
	 */
	public static final String CS_FUND_SUCCESS_WECHAT_NOTIFY = "ac-cs.fund.success.wechat.notify";

	public static final String CARD_INFO_LINK_SERVER_PARAMS = "ac.cs.card-info-link-server-params";

	/**
	 * The literal begins with "af.", not "ac".
	 */
	public static final String CFC_APP_ATTENTION_WHITE_LIST = "af.cfc.attention-white-list";
	public static final String CS_CFC_NOTYFY_SWITCH = "ac-cs.cfc.notify.switch";
	/**
	 * The literal wording differs from the field name. Lookups match only the literal.
	 */
	public static final String CS_CFC_NOTIFY_AGENT_PARTIES = "ac-cs.cfc.nofity.agents";

	/**
	 * The literal says "funding-list-picker-switch". Only the literal is matched.
	 */
	public static final String FC_FUNDIND_LIST_PICKER_SWITCH = "ac.fc.funding-list-picker-switch";
	public static final String FC_FAULT_FUND_CHAN_NOS = "ac.fc.fault-fund-chan-nos";
	public static final String FC_T0_SETTLE_FUND_FAIL_SMS_NOTIFY_FLAG = "ac.fc.t0-settle-fund-fail-sms-notify-flag";
	public static final String FC_QTOPAY_DELIVERY_TIME = "ac.fc.qtopay-delivery-time";
	/**
	 * This key and the next use "ac-fc." with a hyphen, while the fc keys above use "ac.fc.".
	 */
	public static final String AC_FC_PICK_FUND_DATA_WITH_PROC_ENV_STICK = "ac-fc.pick-fund-data-with-proc-env-stick";
	public static final String AC_FC_PENDING_BATCH_FUND_APPLY_DETAIL_EXPIRED_DAYS = "ac-fc.pending-batch-fund-apply-detail-expired-days";

	//------fund recon;
	public static final String RECON_YEEPAY_SKB_HQFP_PARAMS = "ac-recon.yeepay-skb-hqfp-params";
	/**
	 * The recon keys mostly use "ac-recon.", while the two warning thresholds at the end of the
	 * block use "ac.recon.".
	 */
	public static final String RECON_YEEPAY_SKB_FP_PARAMS = "ac-recon.yeepay-skb-fp-params";
	public static final String RECON_QTO_AGG_PAY_PARAMS = "ac-recon.qtopay-aggregate-pay-params";
	public static final String RECON_QTO_YACOL_PAY_PARAMS = "ac-recon.yacol-skb-pay-params";
	public static final String RECON_CHINAPNR_NPAY_PARAMS = "ac-recon.chinapnr-npay-params";
	public static final String RECON_ALLINPAY_IPAY_HEHUI_PARAMS = "ac-recon.allinpay-ipay-hehui-params";
	public static final String RECON_NM_ALLINPAY_IPAY_HEHUI_PARAMS = "ac-recon.nm-allinpay-ipay-hehui-params";
	public static final String RECON_DB_ALLINPAY_IPAY_HEHUI_PARAMS = "ac-recon.db-allinpay-ipay-hehui-params";
	/**
	 * This key and the next are both under "ac-recon.qtopay-". The second mixes case ("unSettle",
	 * "fileRefNo").
	 */
	public static final String AC_RECON_QTOPAY_SUM_DELAY_SETTLE = "ac-recon.qtopay-sum-delay-settle";
	public static final String AC_RECON_QTOPAY_UNSETTLE_TEMP_FILEREFNO = "ac-recon.qtopay-unSettle-temp-fileRefNo";
	public static final String RECON_ALLINPAY_IPAY_JB_PARAMS = "ac-recon.allinpay-ipay-jb-params";
	public static final String RECON_ALLINPAY_IPAY_HDX_PARAMS = "ac-recon.allinpay-ipay-hdx-params";
	public static final String AC_RECON_AUTH_FEE_RATE = "ac-recon.auth-fee-rate";
	/**
	 * Uses the dotted "ac.recon." form, not "ac-recon.".
	 */
	public static final String RECON_ERROR_AUTH_TXN_WARNING_THRESHOLD = "ac.recon.error-auth-txn-warning-threshold";
	public static final String RECON_ERROR_FUND_LIST_WARNING_THRESHOLD = "ac.recon.error-fund-list-warning-threshold";

	/**
	 * This literal has no dot at all; it is one hyphenated name ending in camelCase "partyIds".
	 */
	public static final String AC_BGW_C4_HQ_PARTYIDS = "ac-bgw-c4-hq-partyIds";
	/**
	 * Ends with a dot and works as a prefix. Appending "A" gives
	 * "ac.bgw.platform-term-login-interval.A".
	 */
	public static final String BGW_PLATFORM_TERM_LOGIN_INTERVAL_PREFIX = "ac.bgw.platform-term-login-interval.";
	/**
	 * This key and the next follow "ac.bgw.channel.<name>.pos.login-interval", the same channel
	 * layout as the zmk keys earlier.
	 */
	public static final String BGW_CHANNEL_CIL_FC_POS_LOGIN_INTERVAL = "ac.bgw.channel.cil.fc.pos.login-interval";
	public static final String BGW_CHANNEL_HRTPAYMENT_POS_LOGIN_INTERVAL = "ac.bgw.channel.hrtpayment.pos.login-interval";
	//--------------------特约商户相关;
	public static final String CIF_AGENT_PARTY_GROUP_IDS = "cif_agent_party_group_ids";
	/**
	 * Mixes "ac-bgw." with hyphenated words. The unprefixed underscore key just above uses a
	 * different form.
	 */
	public static final String BGW_QTO_OM_AUTH_MERCHANT_ID = "ac-bgw.qto-om-auth-merchant-id";

	//------------------通知prameters;
	public static final String TPZ_END_FUND_SUCC_WECHAT_NOTIFY = "tpz.send.fund.succ.wechat";
	/**
	 * Sits under the notify heading, but its literal is in the "ac-refund." namespace.
	 */
	public static final String AC_REFUND_LIMIT_TXN_TIME_WHEN_GEN_OFFLINE_BATCH = "ac-refund.limit-txn-time-when-gen-offline-batch";
	/**
	 * Starts with "tpz." without "ac". The neighbouring quota keys use "ac.tpz.".
	 */
	public static final String TPZ_SEND_FUND_SUCC_SMS = "tpz.send.fund.succ.sms";

	/**
	 * These four quota keys separate every word with a dot.
	 */
	public static final String TPZ_ANDPAY_QUOTA_CTRL_SWITCH = "ac.tpz.andpay.quota.ctrl.switch";
	public static final String TPZ_USE_BACKUP_AGENT_QUOTA = "ac.tpz.use.backup.agent.quota";
	public static final String TPZ_ANDPAY_QUOTA_CTRL_PARTY_ID = "ac.tpz.andpay.quota.ctrl.party.id";
	public static final String TPZ_REMAIN_QUOTA_THRESHOLD = "ac.tpz.remain.quota.threshold";

	/**
	 * The rcs keys here switch between "ac-rcs." and "ac.rcs.", which are two different
	 * namespaces.
	 */
	public static final String RCS_NEED_TO_VERIFY_CARD_PROBABILITY = "ac-rcs.need-to-verify-card-probability";
	public static final String RCS_MIN_AMT_NEED_TO_VERIFY_ELEMENT = "ac.rcs.min-amt-need-to-verify-element";
	/**
	 * Underscores join the words after "ac-rcs.".
	 */
	public static final String RCS_NEED_TO_ADD_AUDIT_PASS_TAG_RULES = "ac-rcs.need_to_add_audit_pass_tag_rules";
	public static final String AC_RCS_PARTY_SELF_STRIPE_CREDIT_CARD_QUOTA = "ac-rcs.party-self-stripe-credit-card-quota";
	public static final String RCS_TXN_ELEMENT_VERIFICATION_TEST_PARTY = "ac.rcs.txn-element-verification-test-party";

	/**
	 * Uses "ac-rcs-cb-srv." as its namespace, separate from "ac-rcs.".
	 */
	public static final String AC_RCS_CB_SRV_DISPUTED_TXN_LIMIT = "ac-rcs-cb-srv.disputed-txn-limit";

	public static final String AC_WPN_WITHDRAW_NOTIFY_LAST_MONTH_PROFIT = "ac-wpn.withdraw-notify-last-month-profit";

	/**
	 * The wpn keys share "ac-wpn.". The notify keys mix a profit switch with a balance switch.
	 */
	public static final String AC_WPN_COLLECT_COUPON_DEF = "ac-wpn.collect-coupon-def";
	public static final String AC_WPN_PROFIT_NOTIFY_BY_ACL = "ac-wpn.profit-notify-by-acl";
	public static final String AC_WPN_WITHDRAW_NOTIFY_BALANCE = "ac-wpn.withdraw-notify-balance";

	public static final String AC_UMS_PASSWORD_STRENGTH_CHECK = "ac-ums.password-strength-check";

	public static final String AC_WPMS_PAY_PASSWORD_ERROR_LIMIT = "ac-wpms.pay-password-error-limit";
	/**
	 * The literal reads "pay-pwd-error-locked-time" while the field name says USER_PAY_CTRL. Only
	 * the literal is matched.
	 */
	public static final String AC_WPMS_USER_PAY_CTRL_LOCKED_TIME = "ac-wpms.pay-pwd-error-locked-time";
	public static final String AC_WPMS_USER_PAY_CTRL_UNLOCK_SWITCH = "ac-wpms.user-pay-ctrl-unlock-switch";
 
	public static final String AC_MDS_SPECIAL_SETTLE_PARTYID = "ac-mds.special-settle-partyId";

	public static final String AC_AXF_PORTAL_SHARE_BUSINESS = "ac-axf-portal.share-business";
	/**
	 * These three activation keys drop the word "code" that the field names carry, e.g.
	 * "ac-axf.activation-length". The extra spaces before "=" on later lines do not affect any
	 * value.
	 */
	public static final String AC_AXF_ACTIVATION_CODE_LENGTH = "ac-axf.activation-length";
	public static final String AC_AXF_ACTIVATION_CODE_MOD_DIVISOR = "ac-axf.activation-mod-divisor";
	public static final String AC_AXF_ACTIVATION_CODE_EXPIRING_DATE = "ac-axf.activation-expiring-date";
	public static final String AC_AXF_WITH_DRAW_STATUS                 = "ac-axf.with-draw-status";
	public static final String AC_AXF_PARTY_REG_WX_SHARE = "ac-axf.party-reg-wx-share";
	public static final String AC_AXF_SHARE_INVITE_SMS = "ac-axf.share-invite-sms";

	/**
	 * Share settings recur per module with the same ending, "wx-share", under "ac-hmm.",
	 * "ac-amf.", "ac-ptn." and "ac-axf.". Each prefix makes a separate parameter.
	 */
	public static final String AC_HMM_WX_SHARE = "ac-hmm.wx-share";

	public static final String AC_AMF_SHARE_INVITE_SMS = "ac-amf.share-invite-sms";
	public static final String AC_AMF_WX_SHARE = "ac-amf.wx-share";

	public static final String AC_PTN_WX_SHARE = "ac-ptn.wx-share";
	public static final String AC_PTN_SHARE_INVITE_SMS = "ac-ptn.share-invite-sms";
	public static final String AC_PTN_WITH_DRAW_STATUS                 = "ac-ptn.with-draw-status";
	public static final String AC_PTN_SUB_PARTNER_FEERATE              ="ac-ptn.sub-partner-feerate";
	public static final String AC_PTN_PROFIT_BANNER = "ac-ptn.profit-banner";
	public static final String AC_PTN_SHOW_CHARTS = "ac-ptn.show-charts";
	/**
	 * Uses the "ac-ptn-web." namespace, separate from "ac-ptn.".
	 */
	public static final String AC_PTN_WEB_DEF_DISPLAY_MODE = "ac-ptn-web.def-display-mode";
	
	/**
	 * This crawl threshold is in "ac-dhc-web.". The matching mpay threshold below is in
	 * "ac-mpay-web.".
	 */
	public static final String AC_DHC_CRAWL_FALLBACK_WARNING_THRESHOLD = "ac-dhc-web.crawl-fallback-warning-threshold";
	public static final String AC_DHC_WEB_DOWNLOAD_APP = "ac-dhc-web.downLoad-app";

	public static final String AC_MPAY_CRAWL_WARNING_RECEIVERS = "ac-mpay-web.crawl-warning-receivers";
	public static final String AC_MPAY_CRAWL_FALLBACK_WARNING_THRESHOLD = "ac-mpay-web.crawl-fallback-warning-threshold";
	public static final String AC_TDS_TXN_ROUTE_DISTRICT_UPD_TIME = "ac-tds.txn-route-district-upd-time";
	/**
	 * The literal mixes camelCase ("latestTxnList") with hyphenated words.
	 */
	public static final String AC_TDS_LATEST_TXN_LIST_RETAINED_COND = "ac-tds.latestTxnList-retained-cond";
	public static final String AC_MPAY_QTOPAY_QUOTA_WARNING_RECEIVERS = "ac-mpay-web.qtopay-quota-warning-receivers";
	public static final String AC_CCIS_CRAWL_WARNING_RECEIVERS = "ac-ccis.crawl-warning-receivers";
	
	/**
	 * The ecs keys share "ac-ecs-web.". Several of them pair a switch with a close-tips text, e.g.
	 * order-pay and order-sys.
	 */
	public static final String AC_ECS_WEB_ORDER_EXPIRED_TIME = "ac-ecs-web.order-expired-time";
	public static final String AC_ECS_WEB_DEFAULT_DELIVERY_TYPE = "ac-ecs-web.default-delivery-type";
	public static final String AC_ECS_WEB_ANDPAY_SELLER_USERNAME = "ac-ecs-web.andpay-seller-username";
	public static final String AC_ECS_WEB_ANDPAY_SELLER_PARTYID = "ac-ecs-web.andpay-seller-partyid";
	public static final String AC_ECS_WEB_CHANNEL_GOODS_LIST = "ac-ecs-web.channel-goods-list";
	public static final String AC_ECS_WEB_MULTI_CHANNEL_GOODS_LIST = "ac-ecs-web.multi-channel-goods-list";
	public static final String AC_ECS_WEB_WECHAT_STATIC_DYNAMIC_FLAG = "ac-ecs-web.weChat-static-dynamic-flag";
	public static final String AC_ECS_WEB_ORDER_PAY_SWITCH = "ac-ecs-web.order-pay-switch";
	public static final String AC_ECS_WEB_ORDER_PAY_CLOSE_TIPS = "ac-ecs-web.order-pay-close-tips";
	public static final String AC_ECS_WEB_ORDER_SYS_SWITCH = "ac-ecs-web.order-sys-switch";
	public static final String AC_ECS_WEB_ORDER_SYS_CLOSE_TIPS = "ac-ecs-web.order-sys-close-tips";
	public static final String AC_ECS_WEB_PLACE_ORDER_TIPS = "ac-ecs-web.place-order-tips";
	/**
	 * The literal uses camelCase "fastPayFlag".
	 */
	public static final String AC_ECS_WEB_FASTPAYFLAG = "ac-ecs-web.fastPayFlag";
	public static final String AC_ECS_WEB_TEST_AMT = "ac-ecs-web.test-amt";
	public static final String AC_ECS_WEB_TESTERS = "ac-ecs-web.testers";
	/**
	 * This literal has no dot; it is a single hyphenated name starting "ac-ecs-".
	 */
	public static final String AC_ECS_INVOICE_EXPIRY_TIME_DELTA = "ac-ecs-invoice-expiry-time-delta";
	//----------快递发货查询----------------
	public static final String AC_ECS_SRV_DELIVERY_QUERY_CHANNEL = "ac-ecs-srv.delivery-query-channel";
	/**
	 * The delivery-query keys are in "ac-ecs-srv.", separate from "ac-ecs-web.".
	 */
	public static final String AC_ECS_SRV_BAIDU_DELIVERY_QUERY_URL = "ac-ecs-srv.baidu-delivery-query-url";
	public static final String AC_ECS_SRV_BADIDU_COOKIE_EXPIRED_TIME = "ac-ecs-srv.baidu-cookie-expired-time";
	public static final String AC_ECS_SRV_KUAIDI100_DELIVERY_QUERY_URL = "ac-ecs-srv.kudi100-delivery-query-url";
	public static final String AC_ECS_SRV_DELIVERY_QUERY_SWITCH = "ac-ecs-srv.delivery-query-switch";
	
	/**
	 * Underscores join the words after "ac-agw.".
	 */
	public static final String AC_AGW_AUTO_BIND_CARD_SWITCH = "ac-agw.auto_bind_card_switch";
	public static final String AC_CAWS_WITHDRAW_TEST_PARTY_IDS = "ac-caws-srv.withdraw-test-party-ids";
	public static final String AC_CAWS_WITHDRAW_SRV_TIME_RANGE = "ac-caws-srv.withdraw-srv-time-range";
	public static final String AC_CAWS_WITHDRAW_SRV_FLAG = "ac-caws-srv.withdraw-srv-flag";
	public static final String AC_CAWS_UNIFIED_WITHDRAW_FEE_RATE = "ac-caws-srv.unified-withdraw-fee-rate";
	public static final String AC_CAWS_UNIFIED_WITHDRAW_FIXED_EXT_FEE = "ac-caws-srv.unified-withdraw-fixed-ext-fee";
	/**
	 * Uses "ac-caws." without "-srv", unlike the other caws keys around it.
	 */
	public static final String AC_CAWS_WITHDRAW_MIN_AMT = "ac-caws.withdraw-min-amt";
	public static final String AC_CAWS_WITHDRAW_LOCAL_WECHAT_NOTIFY_FLAG = "ac-caws-srv.withdraw-local-wechat-notify-flag";
	public static final String AC_CAWS_WITHDRAW_SRV_HOLIDAY_FLAG = "ac-caws-srv.withdraw-srv-holiday-flag";
	public static final String AC_CAWS_WITHDRAW_SYS_AUDIT_AMT_QUOTA = "ac-caws-srv.withdraw-sys-audit-amt-quota";
	public static final String AC_CMMKS_OPT_FEE_RATE_AS_DEFAULT = "ac-cmmks.opt-fee-rate-as-default";
	public static final String AC_CMMKS_AXF_AGENT_RANK_FLAG = "ac-cmmks.axf-agent-rank-flag";
	/**
	 * This literal has no dot and ends in camelCase "partyIds".
	 */
	public static final String AC_CMMKS_PARTNER_ALLOW_HIGH_QUALITY_PARTYIDS="ac-cmmks-partner-allow-high-quality-partyIds";
	/**
	 * The cdss keys alternate between "ac-cdss." and "ac-cdss-srv.", so the namespace of each must
	 * be copied exactly.
	 */
	public static final String AC_CDSS_CREDIT_CARD_SPEC_AUTH_MERCH_IDS = "ac-cdss.ccs-auth-merch-ids";
	public static final String AC_CDSS_PARTY_STATISTIC_O_TXN_EVENT_ENABLE = "ac-cdss-srv.party-statistic-o-txn-event-enable";
	public static final String AC_CDSS_PARTY_STATISTIC_TXN_EVENT_ENABLE = "ac-cdss-srv.party-statistic-txn-event-enable";
	public static final String AC_CDSS_SYNC_PROFIT_LIST_ENABLE = "ac-cdss.cmmks-sync-profit-list-enable";
	public static final String AC_CDSS_TXN_DATA_STATS_EVENT_ENABLE = "ac-cdss-srv.txn-data-stats-event-enable";
	public static final String AC_CMS_SWIPER_REDEMPTION_ALLOW_DISTRICTS = "ac-cms.swiper-redemption-allow-districts";
	public static final String AC_CMS_RECOMMEND_EMAIL_LIST = "ac-cms-srv.recommend-email-list";
	public static final String AC_CMS_RECOMMEND_LIMIT_AMT = "ac-cms-srv.recommend-limit-amt";
	public static final String AC_CMS_SRV_VENTURE_EMAIL_LIST = "ac-cms-srv.venture-email-list";
	/**
	 * The literal reads "mag-campaign-group-id" under "ac-cms.", while the next key is under
	 * "ac-mgm.".
	 */
	public static final String AC_CMS_MGM_CAMPAIGN_GROUP_ID = "ac-cms.mag-campaign-group-id";
	public static final String AC_MGM_CAMPAIGN_GROUP3_ID = "ac-mgm.campaign-group3-id";
	public static final String AC_TERM_MGM_WITHDRAW_MIN_TOTAL_TXN_THRESHOLD = "ac-term.mgm-withdraw-min-total-txn-threshold";
	public static final String AC_TEST_WEB_COD_INSURE_PARAM = "ac-test-web.cod.insure.param";
	/**
	 * The ngxds keys name credentials and identifiers by underscore-joined words after
	 * "ac-ngxds.<group>.". The class holds only the names, not their values.
	 */
	public static final String AC_NGXDS_RONG_APP_ID = "ac-ngxds.rong.app_id";
	public static final String AC_NGXDS_RONG_MERCHANT_ID = "ac-ngxds.rong.merchant_id";
	public static final String AC_NGXDS_RONG_SIGN_DATA_KEY = "ac-ngxds.rong.sign_data_key";
	public static final String AC_NGXDS_RONG_VERIFY_SIGN_DATA_KEY = "ac-ngxds.rong.verify_sign_data_key";
	public static final String AC_NGXDS_RONG_REPORT_APP_ID = "ac-ngxds.rong.report.app_id";
	public static final String AC_NGXDS_RONG_REPORT_SECRET_KEY = "ac-ngxds.rong.report.secret_key";
	public static final String AC_NGXDS_RONG_REPORT_TOKEN = "ac-ngxds.rong.report.token";
	public static final String AC_NGXDS_NFCS_USER_NAME = "ac-ngxds.nfcs.user_name";
	public static final String AC_NGXDS_NFCS_PASSWORD = "ac-ngxds.nfcs.user_password";
	public static final String AC_NGXDS_NFCS_ORG_CODE = "ac-ngxds.nfcs.org_code";
	public static final String AC_NGXDS_NFCS_SECRET = "ac-ngxds.nfcs.secret";
	public static final String AC_NGXDS_NFCS_ZIP_PASSWORD = "ac-ngxds.nfcs.zip_password";
	/**
	 * These idcard keys use "idtag" in the literal where the field names say IDCARD, all under
	 * "ac.common-".
	 */
	public static final String COMMON_IDCARD_SCAN_CHANNEL_SWITCH = "ac.common-idtag-scan-switch";
	public static final String COMMON_IDCARD_SCAN_MONITOR_ID_NAME = "ac.common-idtag-scan-job-name";
	public static final String COMMON_IDCARD_SCAN_MONITOR_ID_NUMBER = "ac.common-idtag-scan-job-number";
	public static final String COMMON_IDCARD_SCAN_MONITOR_IDUNDERTYPE = "ac.common-idtag-scan-job-idUnderType";
	public static final String COMMON_IDCARD_VALIDATOR_CHANNEL_LOAD_VERSION = "ac.common-idcard-validator-channel-load-version";
	public static final String COMMON_IDCARD_VALIDATOR_CHANNEL_FO_EXCEPTION = "ac.common-idcard-validator-channel-fo-exception";
	
	/**
	 * This literal mixes hyphens and underscores ("instead_bh_mode_switch"), while the next key
	 * uses hyphens only.
	 */
	public static final String AC_BTS_INSREAD_BH_MODE_SWITCH = "ac-bts-instead_bh_mode_switch";
	public static final String AC_BTS_INSTEAD_REPAY_SERVER_SWITCH = "ac-bts-instead-repay-server-switch";
	public static final String AC_AGW_HTTP_AGENT_ACL = "ac-agw-http.agent-acl";
	
	/**
	 * The literal ends in camelCase "zmxyScoreThreshold".
	 */
	public static final String AC_ZMS_ZMXY_SCORE_THRESHOLD = "ac-zms.zmxyScoreThreshold";
	/**
	 * An unprefixed, underscore-joined name in the same flat space as the other unprefixed keys.
	 */
	public static final String FAST_LOAN_PARTY = "fast_loan_party";
	public static final String TPZ_CWS_ENABLE = "ac-tpz.cws-enable";
	/**
	 * Starts with "mb.", a namespace used by no other key here.
	 */
	public static final String MB_DCS_MIXPANEL_UPLOAD = "mb.dcs.mixpanel-upload";
	
	public static final String AC_OSS_TXN_QUERY_LIMIT = "ac-oss.txn-query-limit";
	/**
	 * The literal is shorter than the field name and omits "list-file".
	 */
	public static final String AC_OSS_LOAN_DECISION_LIST_FILE_DOWNLOAD_CONFIG = "ac-oss.loan-decision-list-download-config";
	
	/**
	 * This key and the next start with "oss-" and have no dot at all.
	 */
	public static final String OSS_CIF_PARTY_DATA_TRANSFER_SWITCH = "oss-cif-party-data-transfer-switch";
	public static final String OSS_CIF_PARTY_DATA_TRANSFER_SEND_SMS_SWITCH = "oss-cif-party-data-transfer-send-sms-switch";
	public static final String AC_CIF_PARTY_PHOTO_BIND_CARD_SWITCH = "ac-cif.party-photo-bind-card-switch";
	public static final String TERM_PHOTO_BIND_CARD_SWITCH = "ac-term.photo-bind-card-switch";
	public static final String AC_NGXDS_FRAUD_METRIX_PARTNER_CODE = "ac-ngxds.fraud-metrix.partner_code";
	public static final String AC_NGXDS_FRAUD_METRIX_PARTNER_KEY = "ac-ngxds.fraud-metrix.partner_key";
	public static final String AC_NGXDS_FRAUD_METRIX_APP_NAME = "ac-ngxds.fraud-metrix.app_name";
	/**
	 * The pa keys use camelCase after "ac-ngxds.pa." ("certFilePath", "gatawayUrl").
	 */
	public static final String AC_NGXDS_PA_CERT_FILE_PATH = "ac-ngxds.pa.certFilePath";
	public static final String AC_NGXDS_PA_CERT_PASSWORD = "ac-ngxds.pa.certPassword";
	public static final String AC_NGXDS_PA_PKEY = "ac-ngxds.pa.pkey";
	public static final String AC_NGXDS_PA_PNAME = "ac-ngxds.pa.pname";
	public static final String AC_NGXDS_PA_GATAWAY_URL = "ac-ngxds.pa.gatawayUrl";
	public static final String AC_NGXDS_QH_USER_NAME = "ac-ngxds.qh.user_name";
	public static final String AC_NGXDS_QH_USER_PASSWORD = "ac-ngxds.qh.user_password";
	public static final String AC_NGXDS_QH_ORG_CODE = "ac-ngxds.qh.org_code";
	public static final String AC_NGXDS_QH_AUTH_CODE = "ac-ngxds.qh.auth_code";
	public static final String AC_NGXDS_QH_ENC_DATA_KEY = "ac-ngxds.qh.enc_data_key";
	public static final String AC_NGXDS_QH_CHNL_ID = "ac-ngxds.qh.chnl_id";
	public static final String AC_NGXDS_ZMXY_APP_ID = "ac-ngxds.zmxy.app_id";
	/**
	 * The literal ends "private_key". Only the literal is matched.
	 */
	public static final String AC_NGXDS_ZMXY_PRIMARY_KEY = "ac-ngxds.zmxy.private_key";
	public static final String AC_NGXDS_ZMXY_PUBLIC_KEY = "ac-ngxds.zmxy.public_key";
	public static final String AC_NGXDS_ZMXY_PRODUCT_CODE = "ac-ngxds.zmxy.product_code";
	public static final String AC_NGXDS_ZMXY_ANTIFRAUD_SCORE_PRODUCT_CODE = "ac-ngxds.zmxy.antifraud.score.product_code";
	public static final String AC_NGXDS_ZMXY_ANTIFRAUD_RISK_LIST_PRODUCT_CODE = "ac-ngxds.zmxy.antifraud.risk.list.product_code";
	public static final String AC_NGXDS_ZMXY_ANTIFRAUD_VERIFY_PRODUCT_CODE = "ac-ngxds.zmxy.antifraud.verify.product_code";
	public static final String AC_NGXDS_ZMXY_WATCH_LIST_PRODUCT_CODE = "ac-ngxds.zmxy.watchlist.product_code";
	/**
	 * The keys in this block move between "ac-oss-web.", "ac-oss." and "ac-oss-cif.", three
	 * separate namespaces.
	 */
	public static final String AC_OSS_WEB_AUDIT_VIEW_ROLES = "ac-oss-web.audit-view-roles";
	public static final String AC_OSS_REG_PARTY_AUDIT_WITH_FACE_DETECT_ATTACH = "ac-oss.reg-party-audit-with-face-detect-attach";
	public static final String AC_OSS_CIF_CLEAN_PARTY_FD_DATA = "ac-oss-cif.clean-party-fd-data";
	/**
	 * These two keys are in "ac.tms.ic." and differ only in their fourth segment, "ap" or "cpk".
	 */
	public static final String TMS_IC_APP_PARA_UPDATE_AUTH_TERM_INFO = "ac.tms.ic.ap.update.auth-term-info";
	public static final String TMS_IC_CA_PUB_KEY_UPDATE_AUTH_TERM_INFO = "ac.tms.ic.cpk.update.auth-term-info";

	public static final String AC_BGW_FORMAT_MERCHANT_NAME = "ac-bgw.format-merchant-name";

	public static final String AC_AMMS_QPS_APPLY_ADDR_BY_AGENT = "ac-amms.qps-apply-addr-by-agent";
	
	/**
	 * The amms keys share "ac-amms.". Two of them hold lists of numbers named "acq-nos".
	 */
	public static final String AC_AMMS_APPLY_FAIL_VOID_TAG_ACQ_NOS = "ac-amms.apply-fail-void-tag-acq-nos";
	public static final String AC_AMMS_ACQ_MERCH_APPLY_ENABLE = "ac-amms.acq-merch-apply-enable";
	public static final String AC_AMMS_CLONE_PARTY_APPLY_ENABLE = "ac-amms.clone-party-apply-enable";
	public static final String AC_AMMS_QUEUE_MODE_ACQ_NOS = "ac-amms.queue-mode-acq-nos";

	public static final String AC_FPS_SDK_TEST_USERS = "ac-fps.sdk-test-users";
	
	public static final String AGW_CUSTOM_INDUSTRY_LIST_SWITCH = "ac-agw.custom-industry-list-switch";
	
	/**
	 * The mns keys use the "ti-mns." namespace.
	 */
	public static final String MNS_MESSAGE_TRACK_EVENT_PROCESSING_SWITCH = "ti-mns.message-track-processing-switch";
	public static final String MNS_MESSAGE_TRACK_SMS_ALIYUN_SWITCH = "ti-mns.message-track-sms-aliyun-switch";
	public static final String MNS_MESSAGE_TRACK_SMS_DH3T_SWITCH = "ti-mns.message-track-sms-dh3t-switch";
	
	/**
	 * The literal reads "sd-fast-pay-threshold" while the field name says SDFP.
	 */
	public static final String AC_TXN_SDFP_THRESHOLD = "ac-txn.sd-fast-pay-threshold";
	public static final String AC_CIFVS_BCXE_FALLBACK = "ac-cifvs.bcxe-fallback";
	public static final String AC_CIFVS_QTOPAY_VERIFY_FAIL_RETRY_SWITCH = "ac-cifvs.qtopay-verify-fail-retry-switch";
	/**
	 * The npos open flags form a grid of five products (alipay, fastPay, upwPay, wechat,
	 * qqWallet), each with a plain flag and a "-d0-flag". Product words are camelCase where
	 * written so.
	 */
	public static final String AC_OSS_CIF_NPOS_OPEN_ALIPAY_FLAG = "ac-oss-cif.npos-open-alipay-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_ALIPAY_D0_FLAG = "ac-oss-cif.npos-open-alipay-d0-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_FASTPAY_FLAG = "ac-oss-cif.npos-open-fastPay-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_FASTPAY_D0_FLAG = "ac-oss-cif.npos-open-fastPay-d0-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_UPWPAY_FLAG = "ac-oss-cif.npos-open-upwPay-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_UPWPAY_D0_FLAG = "ac-oss-cif.npos-open-upwPay-d0-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_WECHAT_FLAG = "ac-oss-cif.npos-open-wechat-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_WECHAT_D0_FLAG = "ac-oss-cif.npos-open-wechat-d0-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_QQWALLET_FLAG = "ac-oss-cif.npos-open-qqWallet-flag";
	public static final String AC_OSS_CIF_NPOS_OPEN_QQWALLET_D0_FLAG = "ac-oss-cif.npos-open-qqWallet-d0-flag";
	
	/**
	 * The apos open flags repeat the same five products but pair each with a "-t0-flag" instead of
	 * "-d0-flag", so an npos name never equals an apos name.
	 */
	public static final String AC_OSS_CIF_APOS_OPEN_ALIPAY_FLAG = "ac-oss-cif.apos-open-alipay-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_ALIPAY_T0_FLAG = "ac-oss-cif.apos-open-alipay-t0-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_FASTPAY_FLAG = "ac-oss-cif.apos-open-fastPay-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_FASTPAY_T0_FLAG = "ac-oss-cif.apos-open-fastPay-t0-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_UPWPAY_FLAG = "ac-oss-cif.apos-open-upwPay-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_UPWPAY_T0_FLAG = "ac-oss-cif.apos-open-upwPay-t0-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_WECHAT_FLAG = "ac-oss-cif.apos-open-wechat-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_WECHAT_T0_FLAG = "ac-oss-cif.apos-open-wechat-t0-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_QQWALLET_FLAG = "ac-oss-cif.apos-open-qqWallet-flag";
	public static final String AC_OSS_CIF_APOS_OPEN_QQWALLET_T0_FLAG = "ac-oss-cif.apos-open-qqWallet-t0-flag";

	/**
	 * The literal ends with "soi-ratio". Its value range is not fixed in this class.
	 */
	public static final String AC_OSS_CIF_AMF_STOP_WITHDRAW_SOI_RATIO = "ac-oss-cif.amf-stop-withdraw-soi-ratio";

	public static final String AC_OSS_CIF_SRV_AUTO_AUDIT_AGENT_PARTYIDS = "ac-oss-cif-srv.auto-audit-agent-partyids";
	/**
	 * The three outbound-call URL keys have no dot at all; each is a single hyphenated name
	 * beginning "ac-oss-cc-".
	 */
	public static final String AC_OSS_CC_OUTBOUND_CALL_BRIDGE_URL = "ac-oss-cc-outboundcall-bridge-url";
	public static final String AC_OSS_CC_OUTBOUND_CALL_STATISTICS_URL = "ac-oss-cc-outboundcall-statistics-url";
	public static final String AC_OSS_CC_USER_OUTBOUND_CALL_DETAIL_URL = "ac-oss-cc-user-outboundcall-detail-url";
	
	/**
	 * Every separator in this literal is a dot.
	 */
	public static final String AC_OSS_CIF_OPEN_NPOS_MODEL_SWITCH = "ac.oss.cif.open.npos.model.switch";
	public static final String AC_COMMISSION_OPT_FEE_RATE_AS_DEFAULT = "ac-commission.opt-fee-rate-as-default";
	public static final String AC_OSS_CIF_BH_SDK_REGISTER_OPEN_FLAG = "ac-oss-cif.bh-sdk-register-open-flag";
	public static final String AC_OSS_CIF__PARTY_OPEN_EVENT_SWITCH = "ac-oss-cif.party-open-event-switch";
	/**
	 * The web crawl keys come in switch and fallback-auth-net-id pairs, as single hyphenated names
	 * with no dot.
	 */
	public static final String AC_WEB_GHT_CRAWL_SWITCH = "ac-web-ght-crawl-switch";
	public static final String AC_WEB_GHT_CRAWL_FALLBACK_AUTH_NET_ID = "ac-web-ght-crawl-fallback-auth-net-id";
	public static final String AC_WEB_QTOPAY_NO5_CRAWL_SWITCH = "ac-web-qtopay-no5-crawl-switch";
	public static final String AC_WEB_QTOPAY_NO5_CRAWL_FALLBACK_AUTH_NET_ID = "ac-web-qtopay-no5-crawl-fallback-auth-net-id";
	public static final String AC_WEB_FASTPAY_CRAWL_SWITCH = "ac-web-fastpay-crawl-switch";
	public static final String AC_WEB_FASTPAY_CRAWL_FALLBACK_AUTH_NET_ID = "ac-web-fastpay-crawl-fallback-auth-net-id";
	public static final String AC_WEB_SESSION_WARNING_RECEIVER = "ac-web.session-warning-receiver";
	public static final String AC_MPAY_QTOPAY_NO5_CRAWL_FALLBACK_AUTH_NET_ID = "ac-mpay-qtopay-no5-crawl-fallback-auth-net-id";

	/**
	 * This key and the next share "ac-cs.settle-by-error-flag-". One holds acquirer ids and the
	 * other an effect time.
	 */
	public static final String AC_CS_SETTLE_BY_ERROR_FLAG_ACQ_IDS = "ac-cs.settle-by-error-flag-acqIds";
	public static final String AC_CS_SETTLE_BY_ERROR_FLAG_EFFECT_TIME = "ac-cs.settle-by-error-flag-effect-time";
	public static final String AC_CS_NOTIFY_COMMISSION_SWITCH = "ac-cs.notify-commission-switch";

    /**
     * This line is indented with spaces rather than a tab; the value is unaffected.
     */
    public static final String AC_BTS_CREDIT_REPAY_OPTEST_PARAMS = "ac-bts-credit-repay-optest-params";
	
	/**
	 * This key and the next are single hyphenated names without a dot; "pre_env_partyIds" mixes
	 * underscores and camelCase.
	 */
	public static final String AC_BTS_INSTEAD_REPAY_PRE_ENV_PARTYIDS = "ac-bts-instead-repay-pre_env_partyIds";
	public static final String AC_BTS_CONFIG_PRE_RELEASE_ENV = "ac-bts-config-pre-release-env";
	
	public static final String AC_TERM_TXN_WECHAT_VOUCHER_URL_OPEN = "ac.term.txn.wechat-voucher-url-open";
	/**
	 * A single hyphenated name with no dot, unlike the "ac.term.txn." key just above.
	 */
	public static final String AC_TERM_TXN_SUCC_NEW_CCR_RULE_SWITCH = "ac-term-txn-succ-new-ccr-rule-switch";

	public static final String AC_FASTPAY_ACQUIRER_IDS = "ac-fastpay-acquirer-ids";

	public static final String AC_MBOSS_MODULE_FILE_BAK_URL_SWITCH = "ac-mboss.module-file-bak-url-switch";

	public static final String AC_TKS_TEST_PARTIES = "ac-tks.test-parties";

	/**
	 * An unprefixed name in the same flat space as the other unprefixed keys, so a new unprefixed
	 * key must not reuse it.
	 */
	public static final String REDIS_SCAN_PATTERN = "redis-scan-pattern";
}
