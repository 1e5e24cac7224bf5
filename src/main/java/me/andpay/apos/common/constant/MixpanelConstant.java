/*
 * String keys for Mixpanel Android settings: a project token plus fully qualified MPConfig and
 * JS-init property names.
 */
package me.andpay.apos.common.constant;

public class MixpanelConstant {

  public static final String PROJECT_TOKEN = "projectToken";

  /**
   * Naming the endpoint through such a key lets it be overridden.
   */
  public static final String EVENT_END_POINT = "com.mixpanel.android.MPConfig.EventsEndpoint";

  public static final String PEOPLE_END_POINT = "com.mixpanel.android.MPConfig.PeopleEndpoint";

  public static final String JS_INIT_URL = "com.mixpanel.android.js.init.url";

  public static final String ENABLE_DEBUG_LOGGING = "com.mixpanel.android.MPConfig.EnableDebugLogging";

}
