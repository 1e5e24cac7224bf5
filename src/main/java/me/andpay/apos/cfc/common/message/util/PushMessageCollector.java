/*
 * Records a user action on a push notification. It copies the message's business type, UUID and
 * business reference number into a string map and publishes that map through the shared
 * EventPublisherManager under the event name the caller passes.
 */
package me.andpay.apos.cfc.common.message.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cfc.common.message.model.NotificationMessage;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 对推送进行行为采集
 */
public class PushMessageCollector {

  private static final String KEY_BIZ_TYPE = "bizType";

  /**
   * Stored under this key is the message's UUID, not a separate resource id.
   */
  private static final String KEY_MSG_RES_ID = "msgResId";

  private static final String KEY_BIZ_REF_NO = "bizRefNo";

  public static void collectPushEvent(NotificationMessage notificationMessage, String eventName){
    Map<String,String> map = getDataMap(notificationMessage);
    // A null message still publishes the event, with a null map in place of the data.
    EventPublisherManager.getInstance().publishOriginalEvent(eventName, map);
  }

  private static Map<String, String> getDataMap(NotificationMessage message) {
    if(message == null){
      return null;
    }
    Map<String, String> map = new HashMap<String, String>();
    map.put(KEY_BIZ_TYPE, message.getBizType());
    map.put(KEY_MSG_RES_ID,message.getMsgUUID());
    map.put(KEY_BIZ_REF_NO,message.getBizRefNo());
    return map;
  }
}
