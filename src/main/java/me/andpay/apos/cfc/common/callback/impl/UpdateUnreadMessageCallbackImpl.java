/*
 * Updates a CfcFragment's per-app summary when new messages arrive. The first message in the
 * delivered list supplies a preview line and a short timestamp for its app's entry in the
 * fragment's adapter. A successful refresh hides the fragment's progress bar, while failure,
 * unread-count and history callbacks do nothing. Timestamps show hour and minute for messages from
 * today and month and day otherwise.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.af.consts.CFCMessageTypes;
import me.andpay.apos.cfc.common.fragment.CfcFragment;
import me.andpay.apos.cfc.common.message.callback.MessageCallback;
import me.andpay.apos.cfc.common.model.MessageContent;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.dao.model.MessageInfo;
import me.andpay.ti.util.StringUtil;

public class UpdateUnreadMessageCallbackImpl implements MessageCallback{

  private CfcFragment cfcFragment;

  public UpdateUnreadMessageCallbackImpl(CfcFragment cfcFragment){
    this.cfcFragment = cfcFragment;
  }

  @Override
  public void refreshLoading(int type) {

  }

  @Override
  public void refreshSuccess(Map<String, Integer> lastMsgTimeMap,
      int type) {
    cfcFragment.stopProgressBar();
  }

  private boolean hasUnreadMessage(Map<String, Integer> lastMsgTimeMap, String appId) {
    if (lastMsgTimeMap != null && lastMsgTimeMap.size() != 0) {
      for (String key : lastMsgTimeMap.keySet()) {
        String[] keyArr = key.split("_");
        String value = keyArr[1];
        if (value.equals(appId)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void refreshFail(int supportType) {

  }

  @Override
  public void refreshNetworkError(int supportType) {

  }

  @Override
  public void getNewNMessages(List<MessageInfo> messageInfoList, int messageListImpl) {
    if (messageInfoList != null && messageInfoList.size() != 0) {
      // Only the first message of the list is used; any further entries are ignored.
      MessageInfo messageInfo = messageInfoList.get(0);
      CFCMessage sfsMessage = CfcUtil.getCfcMessage(messageInfo.getMsgPackage());
      MessageContent bizMessageContent = CfcUtil.getMessageContent(sfsMessage);
      // A message without an app id is skipped entirely, so neither its preview nor its time is
      // updated.
      if (!StringUtil.isNotBlank(messageInfo.getAppid())) {
        return;
      }
      String contentStr = "";
      // Text messages show their raw content, and other types show the title of the parsed
      // content. When no content could be parsed the preview stays empty, which leaves the
      // existing overview unchanged while the time below is still updated.
      if (bizMessageContent != null) {
        if (sfsMessage.getMsgType().equals(CFCMessageTypes.TEXT)) {
          contentStr = sfsMessage.getMsgContent();
        } else {
          String title = bizMessageContent.getTitle();
          contentStr = title;
        }
      }

      if (StringUtil.isNotBlank(contentStr)) {
        cfcFragment.getAdapter().updateInstrumentOverView(messageInfo.getAppid(), contentStr);
      }
      String timeStr = sfsMessage.getDate();
      String formatTimeStr = getFormatTimeStr(timeStr);
      cfcFragment.getAdapter().updateMessageTime(messageInfo.getAppid(), formatTimeStr);
      cfcFragment.getAdapter().notifyDataSetChanged();
    }
  }

  private String getFormatTimeStr(String dateStrArg){
    // Expects timestamps in year-month-day hour:minute:second form; a string that fails to parse
    // falls back to the current time, which then formats as today's hour and minute.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try{
      date = format.parse(dateStrArg);
    }catch (ParseException e) {
      date = new Date();
    }
    Calendar today = Calendar.getInstance();
    Calendar msgTime = Calendar.getInstance();
    msgTime.setTime(date);
    // Same day means the same year and the same day of year, so a message from the previous
    // evening shows month and day rather than a time.
    if (today.get(Calendar.YEAR) == msgTime.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == msgTime.get(Calendar.DAY_OF_YEAR)) {
      //今天
      StringBuffer dateStrBuffer = new StringBuffer();
      dateStrBuffer.append(getFormatTimeField(msgTime.get(Calendar.HOUR_OF_DAY))).append(":").append(getFormatTimeField(msgTime.get(Calendar.MINUTE)));
      return dateStrBuffer.toString();
    }

    StringBuffer dateStrBuffer = new StringBuffer();
    // Calendar.MONTH counts from zero, hence the plus one: month index 2 with day 9 gives 03-09.
    dateStrBuffer.append(getFormatTimeField(msgTime.get(Calendar.MONTH) + 1)).append("-").append(getFormatTimeField(msgTime.get(Calendar.DAY_OF_MONTH)));
    return dateStrBuffer.toString();

  }

  private String getFormatTimeField(int fieldValue){
    // Pads values below ten with a leading zero: 7 gives 07, while 12 stays 12.
    return fieldValue < 10 ? new StringBuilder().append("0").append(fieldValue).toString() : new StringBuilder().append("").append(fieldValue).toString();
  }

  @Override
  public void getUnreadMessageNumber(String appId,
      int number, int type) {

  }

  @Override
  public void getHistoryNMessages(List<MessageInfo> messageInfoList, int messageListImpl) {

  }
}
