/*
 * Holds the parameter key for a referrer count used when updating a level.
 */
package me.andpay.ac.consts.mbs;

public class BaseUpdateLevelParamKeys {
  public static final String REFERRER_NUM = "referrerNum";
}
