package me.andpay.apos.cfc.common.message.engine;

import android.app.Application;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.apos.cfc.common.message.constant.PushAttrValues;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.dao.MessageInfoDao;
import me.andpay.apos.dao.model.MessageInfo;
import me.andpay.ti.util.StringUtil;

/**
 * 消息存储: keeps the pushed messages of the current party in the local MessageInfo table.
 */
public class MessageStorageCenter {

	@Inject
	private MessageInfoDao messageInfoDao;

	@Inject
	private Application application;

	/**
	 * Stores one message, unread, under the app that sent it. A message whose id is already
	 * stored is not stored twice. Returns false when nothing was stored.
	 */
	public boolean insertMassage(PushMessage pushMessage) {
		String appId = PushMessageHelper.getAppId(pushMessage.getMsgPackage());
		if (StringUtil.isNotBlank(pushMessage.getMsgId()) && StringUtil.isNotBlank(appId)
				&& messageInfoDao.hasSpecifiedMessage(pushMessage.getBizType(), appId, pushMessage.getMsgId())) {
			return false;
		}
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setBizType(pushMessage.getBizType());
		messageInfo.setMsgId(pushMessage.getMsgId());
		messageInfo.setMsgPackage(pushMessage.getMsgPackage());
		messageInfo.setIsRead(PushAttrValues.MESSAGEUNREAD);
		messageInfo.setAppid(appId);
		messageInfo.setPartyId(PushMessageHelper.getPartyId(application));
		messageInfoDao.insert(messageInfo);
		return true;
	}

	public List<MessageInfo> queryNewNMessages(String bizType, String appId, int number) {
		return messageInfoDao.queryNewNMessages(bizType, appId, number);
	}

	public List<MessageInfo> queryHistoryNMessages(String bizType, String appId, int number, Integer lastMessageId) {
		return messageInfoDao.queryHistoryNMessage(bizType, appId, number, lastMessageId);
	}

	public int getUnreadMessageNumber(String bizType, String appId) {
		return messageInfoDao.getUnreadMessageNumber(bizType, appId);
	}

	public Map<String, Integer> getUnreadMessageNumber(String bizType) {
		return messageInfoDao.getUnreadMessageNumber(bizType);
	}

	public boolean updateUnreadMessageNumber(String bizType, String appId) {
		return messageInfoDao.updateUnreadMessageNumber(bizType, appId);
	}

	public boolean deleteInstrumentMessages(String bizType, String appId) {
		return messageInfoDao.deleteInstrumentMessages(bizType, appId);
	}
}
