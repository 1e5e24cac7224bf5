/*
 * Feeds message lists loaded for a MessageListActivity into its adapter and list position, and
 * stops the activity's refresh layout when a load ends. New messages are passed to the adapter's
 * addValue with flag true and the list scrolls to the last item. A history page is added the same
 * way after the refresh stops, and the list then moves to the position given by the page size.
 * Loading, success and unread-count callbacks do nothing here.
 */
package me.andpay.apos.cfc.common.callback.impl;

import android.view.View;

import java.util.List;
import java.util.Map;

import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.message.callback.MessageCallback;
import me.andpay.apos.cfc.common.model.MessageModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.dao.model.MessageInfo;

public class UpdateHistoryMessageCallbackImpl implements MessageCallback {

  private MessageListActivity messageListActivity;

  public UpdateHistoryMessageCallbackImpl(MessageListActivity messageListActivity){
    this.messageListActivity = messageListActivity;
  }

  @Override
  public void refreshLoading(int type) {

  }

  @Override
  public void refreshSuccess(Map<String, Integer> lastMsgTimeMap, int type) {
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
  public void getUnreadMessageNumber(String appId,
      int number, int type) {

  }

  @Override
  public void getNewNMessages(List<MessageInfo> messageInfoList, int messageListImpl) {
    // A null or empty list shows the no-message layout instead of touching the adapter; a
    // non-empty one hides it before the messages are added.
    if (messageInfoList != null && messageInfoList.size() != 0) {
      messageListActivity.noMessageLayout.setVisibility(View.GONE);
      for (MessageInfo messageInfo : messageInfoList) {
        MessageModel message = CfcUtil.getMessageModelFromInfo(messageInfo);
        messageListActivity.getAdapter().addValue(message, true);
      }
      messageListActivity.getAdapter().notifyDataSetChanged();
      // Scrolls to the last adapter index, count minus one, so with 8 items it moves to position
      // 7.
      messageListActivity.moveToLastLocation(messageListActivity.getAdapter().getCount() - 1, false);
    } else {
      messageListActivity.noMessageLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void getHistoryNMessages(List<MessageInfo> messageInfoList, int messageListImpl) {
    // The refresh layout stops before the empty check, so a null or empty history page still ends
    // the pull-to-refresh.
    messageListActivity.getRefresh_layout().stopRefresh();
    if (messageInfoList != null && messageInfoList.size() != 0) {
      int size = messageInfoList.size();
      for (MessageInfo messageInfo : messageInfoList) {
        MessageModel message = CfcUtil.getMessageModelFromInfo(messageInfo);
        messageListActivity.getAdapter().addValue(message, true);
      }
      messageListActivity.getAdapter().notifyDataSetChanged();
      // Moves to the position equal to the number of messages just loaded, for example 5 for a
      // page of 5, rather than to the end of the list.
      messageListActivity.moveToLastLocation(size, true);
    }
  }

}
