package me.andpay.apos.cfc.common.message.callback;

import java.util.List;
import java.util.Map;

import me.andpay.apos.dao.model.MessageInfo;

/**
 *信息回调
 *
 */
public interface MessageCallback {

    /**
     *获取当前新的N条消息列表
     *
     * @param messageInfors
     * @param callbackStartNumber
     */
    public void getNewNMessages(List<MessageInfo> messageInfors, int callbackStartNumber);

    /**
     * 获取历史N条消息列表
     *
     * @param messageInfors
     * @param callbackStartNumber
     */
    public void getHistoryNMessages(List<MessageInfo> messageInfors, int callbackStartNumber);

    /**
     *获取未读消息总数
     * @param msgType
     * @param unreadCount
     * @param callbackStartNumber
     */
    public void getUnreadMessageNumber(String msgType, int unreadCount, int callbackStartNumber);

    /**
     *刷新加载中
     * @param callbackStartNumber
     */
    public void refreshLoading(int callbackStartNumber);

    /**
     *刷新成功
     * @param msgMap
     * @param callbackStartNumber
     */
    public void refreshSuccess(Map<String, Integer> msgMap, int callbackStartNumber);

    /**
     *刷新失败
     * @param callbackStartNumber
     */
    public void refreshFail(int callbackStartNumber);

    /**
     *刷新网络错误
     * @param callbackStartNumber
     */
    public void refreshNetworkError(int callbackStartNumber);
}
