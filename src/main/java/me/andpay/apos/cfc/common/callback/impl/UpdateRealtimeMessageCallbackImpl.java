/*
 * Reacts to real-time message events for an open MessageListActivity. An unread count makes the
 * activity load that many messages, and the delivered messages that belong to the activity's
 * current app are added to the adapter and scrolled into view. Refresh failures and network errors
 * only stop the refresh layout, and the other callbacks do nothing.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.util.List;
import java.util.Map;

import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.message.callback.MessageCallback;
import me.andpay.apos.cfc.common.model.MessageModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.dao.model.MessageInfo;

public class UpdateRealtimeMessageCallbackImpl implements MessageCallback {

  private MessageListActivity messageListActivity;

  public UpdateRealtimeMessageCallbackImpl(MessageListActivity messageListActivity){
    this.messageListActivity = messageListActivity;
  }


  @Override
  public void refreshFail(int supportType) {
    messageListActivity.getRefresh_layout().stopRefresh();
  }

  @Override
  public void refreshNetworkError(int supportType) {
    messageListActivity.getRefresh_layout().stopRefresh();
  }

  @Override
  public void refreshLoading(int type) {

  }

  @Override
  public void refreshSuccess(Map<String, Integer> lastMsgTimeMap, int type) {
  }

  @Override
  public void getUnreadMessageNumber(String appId,
      int number, int type) {
    // Only the count is used; appId and type are ignored, so the activity decides which app the
    // messages are loaded for.
    messageListActivity.loadRealTimeMessage(number);
  }

  @Override
  public void getNewNMessages(List<MessageInfo> messageInfoList, int messageListImpl) {
    if (messageInfoList != null && messageInfoList.size() != 0) {
      for (MessageInfo messageInfo : messageInfoList) {
        MessageModel message = CfcUtil.getMessageModelFromInfo(messageInfo);
        // Keeps only messages whose sender equals the app id of the activity's instrument;
        // messages from other apps are dropped.
        if (message.getFrom().equals(messageListActivity.getInstrumentModel().getCfcApp().getAppId())) {
          messageListActivity.getAdapter().addValue(message, false);
        }
      }
      // The adapter is notified and the list scrolled even when no message passed the filter.
      messageListActivity.getAdapter().notifyDataSetChanged();
      messageListActivity.moveToLastLocation(messageListActivity.getAdapter().getCount() - 1, false);
    }
  }

  @Override
  public void getHistoryNMessages(List<MessageInfo> messageInfoList, int messageListImpl) {
  }

}
