/*
 * Preference keys for the user-info re-fetch flag and stored credit-investigation authorization
 * details.
 */
package me.andpay.apos.common.constant;

public class TermPrefKeys {

	//用户信息被修改，是否需要重新获取待修改审核信息
    public static final String NEW_RETRIEVE_FLAG_ANDROID = "newRetrieveFlagAndroid";
    
    //征信授权相关信息
    public static final String CREDIT_INVESTIGATION_INFO = "credit_investigation_info";
}
