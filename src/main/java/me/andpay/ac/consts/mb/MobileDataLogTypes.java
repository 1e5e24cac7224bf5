/*
 * Codes for the kind of mobile data log: user behavior or people.
 */
package me.andpay.ac.consts.mb;

public class MobileDataLogTypes {
  
  public static final String USER_BEHAVIOR = "0"; // 行为
  
  public static final String PEOPLE = "1"; // 人群
}
