package me.andpay.apos.cfc.common.message.model;

/**
 * What every push message carries: the title and description shown in the notification, and
 * the business type that picks its processor.
 */
public class BasePushMessage {

	//通知标题
	protected String title;

	//通知内容
	protected String description;

	//业务类型
	protected String bizType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
}
