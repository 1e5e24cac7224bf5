package me.andpay.apos.cfc.common.message.model;

/**
 * A pushed CFC notice: it names the message on the server (bizRefNo) that the app then pulls.
 */
public class NotificationPushMessage extends BasePushMessage {

	//服务端消息号
	private String bizRefNo;

	public String getBizRefNo() {
		return bizRefNo;
	}

	public void setBizRefNo(String bizRefNo) {
		this.bizRefNo = bizRefNo;
	}
}
