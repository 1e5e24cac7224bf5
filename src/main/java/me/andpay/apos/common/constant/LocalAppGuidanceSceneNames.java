/*
 * Holds guidance scene names, each ending in V2. Fast pay has separate APOS and NPOS names,
 * matching the two FlavorConstants flavors. The class cannot be instantiated.
 */
package me.andpay.apos.common.constant;

public final class LocalAppGuidanceSceneNames {

  private LocalAppGuidanceSceneNames() {}

  public static final String NEW_HOME_ANDROID = "newHomeAndroidV2";

  public static final String FAST_PAY_APOS = "fastPayAposAndroidV2";
  
  public static final String FAST_PAY_NPOS = "fastPayNposAndroidV2";

  public static final String POS = "posAndroidV2";

}
