/*
 * Holds keys for the help center's main, feedback and contact sites and its switch. The switch
 * values "1" and "0" are strings, so compare them as text.
 */
package me.andpay.apos.scm.constant;

public class HelpCenterConstant {

  public static final String HELP_CENTER_SITE_KEY = "helpCenterSite";

  public static final String HELP_CENTER_SITE_FEEDBACK_KEY = "helpCenterFeedBackSite";

  public static final String HELP_CENTER_SITE_CONTACT_KEY = "helpCenterContactSite";
  
  public static final String HELP_CENTER_SWITCH = "helperCenterSwitch";

  public static final String HELP_CENTER_SWITCH_ON = "1";

  public static final String HELP_CENTER_SWITCH_OFF = "0";
}
