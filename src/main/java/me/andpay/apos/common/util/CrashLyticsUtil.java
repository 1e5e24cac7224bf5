/*
 * Every method body is empty, so initializing crash reporting and submitting logs have no effect.
 */
package me.andpay.apos.common.util;

import android.content.Context;

public class CrashLyticsUtil {
  
  public static void initCrashLytics(Context context){
  }
  
  public static void logSubmit(String activityName){
  }
  
  public static void logSubmit(String activityName , Throwable throwable){
  }
}
