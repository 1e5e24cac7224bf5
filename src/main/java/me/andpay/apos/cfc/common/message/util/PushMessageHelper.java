/*
 * Static Android helpers for push notifications. Binding, party id and table-init flags are kept
 * in the default SharedPreferences. Running tasks are inspected to tell whether the app is running
 * or backgrounded, and its task is brought to the front. A clicked notification is routed to its
 * target URL through PageRouterModuleManager. handleTgURL and showNotificationPage share the
 * app-context attributes notificationClicked and pushMessage: a pending notification is routed
 * only when a party is logged in, and each attribute is removed once used.
 */
package me.andpay.apos.cfc.common.message.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cfc.common.message.model.NotificationMessage;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.push.module.ModuleLoader;
import me.andpay.apos.scplan.fragment.SwipeCardPlanFragment;
import me.andpay.apos.scplan.fragment.SwipeCardPlanV2Fragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

public class PushMessageHelper {

  public static final String TAG = "PushDemoActivity";

  /**
   * The context is not used; this only triggers ModuleLoader's post-create loading.
   */
  public static void initWithApiKey(Context context) {
    ModuleLoader.afterAppCreateLoad();
  }

  public static boolean hasNoBind(Context context) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    // Only the value "not", in any case, means unbound; a missing key reads as an empty string and
    // gives false.
    String flag = sp.getString("bind_flag", "");
    if ("not".equalsIgnoreCase(flag))
      return true;
    else
      return false;

  }

  public static void setBind(Context context, boolean flag) {
    // Writes "ok" or "not", the values hasNoBind compares against.
    String flagStr = "not";
    if (flag) {
      flagStr = "ok";
    }
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    Editor editor = sp.edit();
    editor.putString("bind_flag", flagStr);
    editor.commit();

  }

  public static void setPartyId(Context context, String partyId){
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    Editor editor = sp.edit();
    editor.putString("partyId", partyId);
    editor.commit();
  }

  public static void setIsKamTableInit(Context context, boolean initResult){
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    Editor editor = sp.edit();
    editor.putBoolean("isKamTableInit", initResult);
    editor.commit();
  }

  /**
   * The party id itself is the preference key, so each party gets its own boolean in the same
   * store as the fixed keys used here.
   */
  public static void setKamTableInit(Context context, String partyId){
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    Editor editor = sp.edit();
    editor.putBoolean(partyId, true);
    editor.commit();
  }

  /**
   * Reads false until setKamTableInit has been called for that party id.
   */
  public static boolean getKamTableInit(Context context, String partyId){
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    return sp.getBoolean(partyId, false);
  }

  public static String getPartyId(Context context) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    return sp.getString("partyId", null);
  }

  public static boolean getIsKamTableInit(Context context) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    return sp.getBoolean("isKamTableInit", false);
  }

  /**
   * Parses the whole CFCMessage JSON and returns its sender field, which getNewsMessage fills with
   * the app id.
   */
  public static String getAppId(String cfcMessage) {
    CFCMessage cfcMessage1 = JacksonSerializer.newPrettySerializer().deserialize(CFCMessage.class, cfcMessage);
    return cfcMessage1.getFrom();
  }

  public static boolean isApplicationBroughtToBackground(final Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Only the top task is fetched. If its top activity belongs to another package, the app counts
    // as backgrounded; an empty list gives false.
    List<RunningTaskInfo> tasks = am.getRunningTasks(1);
    if (!tasks.isEmpty()) {
      ComponentName topActivity = tasks.get(0).topActivity;
      if (!topActivity.getPackageName().equals(context.getPackageName())) {
        return true;
      }
    }
    return false;
  }

  public static boolean isApplicationRunning(final Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    // Scans up to 100 tasks. The app counts as running if any task has this package at its top or
    // base activity.
    List<RunningTaskInfo> tasksInfo = am.getRunningTasks(100);

    String packageName = context.getPackageName();

    boolean isRunning = false;

    for (RunningTaskInfo runningTaskInfo : tasksInfo) {

      String topActivityPakcageName = runningTaskInfo.topActivity.getPackageName();

      String baseActivityPackageName = runningTaskInfo.baseActivity.getPackageName();

      if (topActivityPakcageName.equals(packageName) || baseActivityPackageName.equals(packageName)) {

        isRunning = true;

        break;
      }
    }

    return isRunning;
  }

  /**
   * A logged-in state means the app context holds a "party" attribute.
   */
  public static boolean isAfterLogin(Context context){
    PartyInfo partyInfo = (PartyInfo) AposContextUtil.getAppContext(context).getAttribute("party");
    return partyInfo != null;
  }

  public static void showNotificationPage(Context context, NotificationMessage notificationMessage, boolean isFlagNewTask) {
    if (notificationMessage == null) {
      return;
    }
    Log.e("PushTag", "showNotificationPage 111: ");
    // The data map must be built before getTgURL is read below, because for TPS messages
    // buildDataMap strips the query from the target URL.
    Map<String, String> dataMap = buildDataMap(notificationMessage, isFlagNewTask);

    PageRouterModuleManager.openWithRoute(context, notificationMessage.getTgURL(),
        dataMap);
    // Removing the stored message keeps a later handleTgURL from opening it again.
    AposContextUtil.getAppContext((Application) context.getApplicationContext()).removeAttribute("pushMessage");

  }

  /**
   * Acts only while another package is on top. It moves the first task whose top activity belongs
   * to this app to the front.
   */
  public static void setTopApp(final Context context) {
    if (isApplicationBroughtToBackground(context)) {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

      List<RunningTaskInfo> tasksInfo = am.getRunningTasks(100);

      String packageName = context.getPackageName();

      for (RunningTaskInfo runningTaskInfo : tasksInfo) {
        String baseActivityPackageName = runningTaskInfo.topActivity.getPackageName();
        if (baseActivityPackageName.equals(packageName)) {
          am.moveTaskToFront(runningTaskInfo.id, 0);
          break;
        }
      }
    }
  }

  public static void handleTgURL(Context context) {
    String isClicked = (String) AposContextUtil.getAppContext(context).getAttribute("notificationClicked");
    // The flag is cleared before the login check. A click seen while no party is logged in is
    // therefore not routed by a later call, though pushMessage stays set.
    if ("1".equals(isClicked)) {
      AposContextUtil.getAppContext(context).removeAttribute("notificationClicked");
      boolean isAfterLogin = isAfterLogin(context);
      if (!isAfterLogin) {
        return;
      }
      NotificationMessage notificationMessage = (NotificationMessage) AposContextUtil.getAppContext(context).getAttribute("pushMessage");
      // Passes true so the route opens with the newTask intent flag.
      showNotificationPage(context, notificationMessage, true);

    }
  }

  /**
   * True if a HomePageActivity instance is anywhere in the framework's activity stack.
   */
  public static boolean homePageIsStart() {
    List<Activity> activityStackList = TiAndroidRuntimeInfo.getActivityStack();
    for (Activity activity : activityStackList) {
      if (activity instanceof HomePageActivity) {
        return true;
      }
    }
    return false;
  }

  private static Map<String, String> buildDataMap(NotificationMessage notificationMessage, boolean isFlagNewTask) {
    Map<String, String> dataMap = new HashMap<String, String>();
    // Always present, even when the message has no reference number; the newTask flag is added
    // only on request.
    dataMap.put("bizRefNo", notificationMessage.getBizRefNo());
    if (isFlagNewTask) {
      dataMap.put("_route_intent_flag", "newTask");
    }
    if ("TPS".equals(notificationMessage.getBizType()) && StringUtil.isNotEmpty(notificationMessage.getTgURL())) {
      // Split the target URL into path and query, passing query parameters on as route data
      String[] temp = notificationMessage.getTgURL().split("\\?");
      // Rewrites the message itself, so its target URL no longer carries the query.
      notificationMessage.setTgURL(temp[0]);
      if (temp.length > 1 && StringUtil.isNotEmpty(temp[1])) {
        String[] array = temp[1].split("&");
        if (array.length > 0) {
          for (int i = 0; i < array.length; i++) {
            // Only pairs that split into exactly two parts are kept. Because split drops trailing
            // empty strings, "a=", "flag" and "a=b=c" are all skipped. For example,
            // "plan?txnPlanType=1&id=7" gives target "plan" plus txnPlanType and id=7.
            String[] params = array[i].split("=");
            if (params.length == 2) {
              // txnPlanType "1" selects the SwipeCardPlanFragment class name; any other value
              // selects SwipeCardPlanV2Fragment.
              if ("txnPlanType".equals(params[0])) {
                if ("1".equals(params[1])) {
                  params[1] = SwipeCardPlanFragment.class.getName();
                } else {
                  params[1] = SwipeCardPlanV2Fragment.class.getName();
                }
              }
               // Query parameters are added last, so a parameter named bizRefNo or
               // _route_intent_flag overwrites the value set above.
               dataMap.put(params[0], params[1]);
            }

          }
        }
      }
    }
    return dataMap;
  }


}
