/*
 * Reads the logged-in party and user from the application's context and config, and builds cache
 * ids for each party and user by putting a prefix in front of file names.
 */
package me.andpay.apos.common.util;

import android.app.Application;
import android.content.Context;

import me.andpay.apos.common.contextdata.PartyInfo;

public final class CacheUtil {

  /**
   * 获取当前机构信息
   *
   * @param context
   * @return 返回partyInfo的model。
   */
  public static PartyInfo getPartyInfo(Context context) {
    return (PartyInfo) AposContextUtil.getAppContext(
        (Application) context.getApplicationContext()).getAttribute("party");
  }

  /**
   * 获取当前登录机构id
   *
   * @param context
   * @return 返回当前登录机构id
   */
  public static String getPartyId(Context context) {
    return (String) AposContextUtil.getAppConfig(
        (Application) context.getApplicationContext()).getAttribute("login_select_party_id");
  }

  /**
   * 获取登录名称
   *
   * @param context
   * @return 返回登录名称
   */
  public static String getLoginUserName(Context context) {
    return (String) AposContextUtil.getAppConfig(
        (Application) context.getApplicationContext()).getAttribute("login_his_user");
  }

  /**
   * 获取缓存id前缀
   *
   * @param context
   * @return 返回缓存id前缀
   */
  public static String getCachePhysicalPrefix(Context context) {
    // Example: party id P1 and user name user1 give P1_user1_. If either attribute is unset,
    // string concatenation puts the text null in its place.
    return getPartyId(context) + "_" + getLoginUserName(context) + "_";
  }

  /**
   * 根据缓存文件名获取带前缀的缓存id
   *
   * @param context
   * @param fileName
   * @return 返回带前缀的缓存id
   */
  public static String getCachePhysicalId(Context context, String fileName) {
    // With the prefix above, x.dat becomes P1_user1_x.dat.
    return getCachePhysicalPrefix(context) + fileName;
  }


  private CacheUtil() {

  }
}
