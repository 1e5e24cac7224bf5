/*
 * Holds one string key named for removing all web cookies.
 */
package me.andpay.apos.scm.constant;

public class RemoveAllCookieWebConstant {

  public static final String WEB_REMOVE_ALL_COOKIE = "webRemoveAllCookie";
}
