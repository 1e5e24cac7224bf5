/*
 * Turns the attention instrument message returned by the server into a locally stored CFC push
 * message and refreshes the live messages. A blank or missing message ends the callback with
 * nothing stored.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.af.consts.PushBizTypes;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;

public class GetMessageResourceCallbackImpl extends AfterProcessWithErrorHandler {

	public GetMessageResourceCallbackImpl(MessageListActivity activity) {
		super(activity);
	}
	
	@Override
	public void afterRequest(ModelAndView resultDataMap) {
		MessageListActivity messageListActivity = (MessageListActivity)activity;
		String attentionInstrumentMessage= (String) resultDataMap.getValue("cfcAttentionInstrumentMessage");
		
		if(StringUtil.isBlank(attentionInstrumentMessage)){
			return;
		}
		
		String from = (String) resultDataMap.getValue("cfcInstrumentAppId");
		String msgType = (String) resultDataMap.getValue("cfcMessageType");
		CFCMessage message = new CFCMessage();
		// The date is the device's current local time in "yyyy-MM-dd HH:mm:ss" form, not a time
		// taken from the result.
		message.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		message.setFrom(from);
		message.setMsgType(msgType);
		message.setMsgContent(attentionInstrumentMessage);
		
		// The CFCMessage is serialised to a JSON string and wrapped in a PushMessage with the CFC
		// business type, which is the form the storage center's insert takes.
		String msgPackage = JacksonSerializer.newPrettySerializer().serializeAsString(message);
		PushMessage pushMessage = new PushMessage();
		pushMessage.setBizType(PushBizTypes.BIZ_CFC);
		pushMessage.setMsgPackage(msgPackage);
		
		messageListActivity.messageStorageCenter.insertMassage(pushMessage);
		/** 刷新实时消息  */	
		messageListActivity.loadRealTimeMessage(1);
	}

}
