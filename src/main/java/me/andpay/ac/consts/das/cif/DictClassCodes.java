/*
 * Names of data dictionary classes, written as lowercase keys that are often dotted. Related keys
 * pair up by their value: the 4_APOS and 4_APOS_EB constants differ only in an .apos or .apos_eb
 * ending, and every I18N_ constant's value starts with i18n.
 */
package me.andpay.ac.consts.das.cif;

/**
 * DAS 数据字典
 */
public class DictClassCodes {
	/**
	 * This pair shares the auth_role_2_priv prefix and differs only after the dot: apos versus
	 * apos_eb.
	 */
	public static final String AUTH_ROLE_2_PRIV_4_APOS = "auth_role_2_priv.apos";
	public static final String AUTH_ROLE_2_PRIV_4_APOS_EB = "auth_role_2_priv.apos_eb";

	public static final String BRAND = "brand";

	public static final String QUEST = "quest";

	/**
	 * Same pairing as above, under the user_auth_config prefix.
	 */
	public static final String USER_AUTH_CONFIG_4_APOS = "user_auth_config.apos";
	public static final String USER_AUTH_CONFIG_4_APOS_EB = "user_auth_config.apos_eb";

	// 注册参数
	public static final String PARTY_INVITE_PARAM = "party_invite_param";

	// 优惠券参数
	public static final String COUPON_INFO = "coupon.info";

	/**
	 * Each I18N_ constant uses the i18n. namespace in its value, followed by an
	 * underscore-separated name.
	 */
	public static final String I18N_OPEN_PARTY_PHOTO_WALL_CONFIG = "i18n.open_party_photo_wall_config";

	public static final String I18N_LIVENESS_CHECK_RESULT_CONFIG = "i18n.liveness_check_result_config";
	public static final String I18N_FACE_DETECTION_RESULT_CONFIG = "i18n.face_detection_result_config";
	public static final String I18N_FACE_DETECTION_RESULT_MSG = "i18n.face_detection_result_msg";
	public static final String I18N_VERIFY_ID_CARD_ERR_MSG = "i18n.verify_id_card_err_msg";
	public static final String I18N_VERIFY_USERNAME_ERR_MSG = "i18n.verify_username_err_msg";
	public static final String I18N_PARTY_APPLY_TIP_MSG = "i18n.party_apply_tip_msg";
	public static final String I18N_PARTY_APPLY_RESP_MSG = "i18n.party_apply_resp_msg";
	/**
	 * APP_PATCH and several keys below use dotted lowercase names outside the i18n namespace.
	 */
	public static final String APP_PATCH = "app.patch";

	public static final String T0_RECOM = "t0.recom";

	public static final String D0_ERR_MSG = "d0.err.msg";

	// H5用户扫码请求结果
	public static final String SCAN_CODE_ORDER_RESP = "scan_code_order_resp";

	// 入住邀请码与邀请人映射
	public static final String ANDPAY_OFFICIAL_AGENT_PARAM = "andpay.official.agent.param";

	// 官方代理加盟商下的入住者大区经理ID
	public static final String OFFICIAL_AGENT_PARTYID1 = "official.agent.partyId1";

	// 官方代理加盟商下的入住者服务经理ID
	public static final String OFFICIAL_AGENT_PARTYID2 = "official.agent.partyId2";

	// 个人信用分报告汇总信息
	public static final String I18N_PCR_SUMMARY_INFO = "i18n.pcr_summary_info";
        
    //app代理商和上级代理商关联
	public static final String LNK_AP_AUTH_AC_2_SG = "lnk_ap.term_auth_ac_2_sg";

	/**
	 * The three device keys share the device. prefix.
	 */
	public static final String DEVICE_LINK_CONFIG = "device.link.config";
	
	public static final String DEVICE_PURCHASE_LINK = "device.purchase.link";
	
	public static final String DEVICE_EXCHANGE_LINK = "device.exchange.link";
	
}
