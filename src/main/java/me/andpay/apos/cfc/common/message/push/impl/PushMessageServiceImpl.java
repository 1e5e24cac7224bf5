/*
 * Implements the push message service by building messages in memory. getNewsMessage returns ten
 * CFC single image-text messages; each packs a JSON-serialized CFCMessage that itself carries a
 * JSON-serialized MessageContent. getPushMessages returns the requested ids with a fixed
 * placeholder package. getHistoryMessage returns null, acknowledge does nothing, and no state is
 * kept between calls.
 */
package me.andpay.apos.cfc.common.message.push.impl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.ac.term.api.push.PushMessageService;
import me.andpay.ac.term.api.push.QueryMessageRequest;
import me.andpay.af.consts.CFCMessageTypes;
import me.andpay.apos.cfc.common.model.MessageContent;
import me.andpay.ti.util.JacksonSerializer;

public class PushMessageServiceImpl implements PushMessageService {

  public List<PushMessage> getHistoryMessage(QueryMessageRequest messageRequest) {
    return null;
  }

  public List<PushMessage> getNewsMessage(String bizType, Date date) {

    List<PushMessage> messageList = new ArrayList<PushMessage>();

    for (int i = 0; i < 10; i++) {
      PushMessage pushMessage = new PushMessage();

      // The id is the current time plus the loop index, so ids within one call differ (t, t+1 …
      // t+9), but two calls less than ten milliseconds apart can produce overlapping ids.
      long msgId = System.currentTimeMillis() + i;
      pushMessage.setMsgId(String.valueOf(msgId));
      Random rand = new Random();
      // nextInt(3) yields 0, 1 or 2, so the sender is one of three app ids, chosen by a new Random
      // on each pass.
      int randInt = rand.nextInt(3);
      String appId = "instrumentDemo" + randInt;
      // The bizType argument is not used here; every generated message is tagged CFC.
      pushMessage.setBizType("CFC");

      CFCMessage cfcMessage = new CFCMessage();
      cfcMessage.setDate(getDateStr(new Date()));
      cfcMessage.setMsgType(CFCMessageTypes.SINGE_IMAGE_TEXT);
      cfcMessage.setFrom(appId);

      MessageContent msgContent = new MessageContent();
      msgContent.setTitle("这是消息号：" + msgId + "的标题");

      // The content is serialized to a string before being set on the CFCMessage, and the
      // CFCMessage is serialized again below, so reading the title takes two deserializations.
      cfcMessage.setMsgContent(JacksonSerializer.newPrettySerializer().serializeAsString(msgContent));

      pushMessage.setMsgPackage(JacksonSerializer.newPrettySerializer().serializeAsString(cfcMessage));

      messageList.add(pushMessage);
    }
    return messageList;
  }

  public List<PushMessage> getPushMessages(String bizType, Set<String> msgIds) {

    List<PushMessage> messageList = new ArrayList<PushMessage>();

    // One message per requested id, in the set's iteration order; an empty set gives an empty
    // list.
    for (String msgId : msgIds) {
      PushMessage pushMessage = new PushMessage();
      pushMessage.setBizType(bizType);
      pushMessage.setMsgId(msgId);
      pushMessage.setMsgPackage("json str");

      messageList.add(pushMessage);
    }
    return messageList;
  }

  public void acknowledge(String bizType, Set<String> msgIds) {

  }

  private String getDateStr(Date date) {

    // A new SimpleDateFormat on each call, because that class is not thread-safe to share; it
    // formats in the default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    return sdf.format(date);
  }
}
