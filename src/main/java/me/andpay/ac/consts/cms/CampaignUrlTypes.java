/*
 * Four campaign URL type codes; APP_URL and BROWSER_URL drop the suffix in their values.
 */
package me.andpay.ac.consts.cms;

public class CampaignUrlTypes {
  
  public static final String WEBVIEW = "WEBVIEW";
  
  public static final String APP_URL = "APP";
  
  public static final String BROWSER_URL = "BROWSER";
  
  public static final String CMS_URL = "CMS";
}
