/*
 * Decides whether a push message may be acted on and what a click does. isMessageValid checks the
 * message's business type against a fixed table of privilege codes. handleMessageClick records the
 * click; then, only when the home page is in the activity stack, it brings the app forward if
 * needed and routes to the message target through PushMessageHelper.
 */
package me.andpay.apos.cfc.common.message.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cfc.common.message.model.NotificationMessage;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;

/**
 * 推送消息类处理推送点击后的逻辑
 * 例如：判断是否需要登录后，跳转至那个页面
 */
public final class PushMessagePrivateHelper {

  private static final String TAG = "PushMessageTag";

  // 推送BizType：消息被点击时需要判断权限的功能权限码
  private static Map<String, String[]> bizTypePrivileges = new HashMap<String, String[]>();

  static {
    bizTypePrivileges.put("TXN", new String[]{"01","05", "A0"});// 消费被点击需要消费或直接交易权限
    bizTypePrivileges.put("CAMPUS",new String[]{"C4"});// 校园O单被点击了需要校园俱乐部权限
    bizTypePrivileges.put("TPS",new String[]{"TP01"});// 计划交易被点击了需要计划交易权限
  }

  /**
   * 消息有效性
   * @param context
   * @param jsonMsg
   * @return
   */
  public static boolean isMessageValid(Context context,String jsonMsg){
    try {
      // Any parse or privilege-check exception makes the message invalid.
      NotificationMessage nm = JacksonSerializer.newPrettySerializer().deserialize(NotificationMessage.class, jsonMsg);
      // 若根据消息内容集合取不到数据，则认为没有限制
      if (nm != null && MapUtil.containsKey(bizTypePrivileges, nm.getBizType())) {
        String[] privillegeCodes = MapUtil.get(bizTypePrivileges, nm.getBizType());
        // 权限码数组至少有一个元素时取第一个元素进行判断
        if (privillegeCodes.length > 0) {
          // 判断权限是否有效
          return PrivillegeUtil.hasPrivillege(context, privillegeCodes[0]);
        }
      }
    } catch (Exception e) {
      return false;
    }
    // Reached when the message parses to null or its business type is not in the table.
    return true;
  }

  /**
   * 消息被点击后处理逻辑
   * @param context
   * @param notificationMessage
   */
  public static void handleMessageClick(Context context,NotificationMessage notificationMessage){
    if (notificationMessage == null) {
      return;
    }
    //对后台推送点击进行行为采集
    PushMessageCollector.collectPushEvent(notificationMessage, "a_clickBackgroundNotification");
    // The background state is read before routing, because setTopApp below changes which task is
    // on top.
    boolean isStartFromAnotherApp = PushMessageHelper.isApplicationBroughtToBackground(context);
    boolean isFromLogin = PushMessageHelper.homePageIsStart();
    Log.e("PushTag", "notificationMessage: " + JacksonSerializer.newPrettySerializer().serializeAsString(notificationMessage));
    // Without the home page in the stack, the method returns here, after the click event was
    // already recorded.
    if(!isFromLogin) {
      return;
    }
    if (isStartFromAnotherApp) {
      PushMessageHelper.setTopApp(context);
    }
    jumpRouter(context, notificationMessage);
  }

  /**
   * 实现跳转逻辑
   * @param context
   * @param notificationMessage
   */
  private static void jumpRouter(Context context,NotificationMessage notificationMessage){
    // Always asks for a new task, so the target page opens with the newTask intent flag.
    PushMessageHelper.showNotificationPage(context, notificationMessage, true);
  }

  /**
   * Private constructor; the class only offers static methods.
   */
  private PushMessagePrivateHelper(){}
}
