/*
 * Names three campaign property keys, stored in camelCase: login, real name and red tip.
 */
package me.andpay.apos.common.constant;

public class CampaignPropKeys {
   
   public static final String NEED_LOGIN = "needLogin";
   public static final String NEED_REAL_NAME = "needRealName";
   public static final String NEED_RED_TIP = "needRedTip";
   
}
