/*
 * Declares a single campaign property key, needRealName.
 */
package me.andpay.ac.consts.cms;

public interface CampaignPropKeys {
  public static final String NEED_REAL_NAME = "needRealName";

}
