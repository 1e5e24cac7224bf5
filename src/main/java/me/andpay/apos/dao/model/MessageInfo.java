package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * 本机保存的消息
 */
@TableName(name = "MessageInfo", version = 1)
public class MessageInfo {

	@ID
	@Column
	private Integer idMessageInfo;

	@Column
	private String bizType;

	@Column
	private String msgId;

	@Column
	private String title;

	@Column
	private String description;

	@Column
	private String msgPackage;

	@Column
	private Integer isRead;

	@Column
	private String appid;

	@Column
	private String partyId;

	public Integer getIdMessageInfo() {
		return idMessageInfo;
	}

	public void setIdMessageInfo(Integer idMessageInfo) {
		this.idMessageInfo = idMessageInfo;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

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

	public String getMsgPackage() {
		return msgPackage;
	}

	public void setMsgPackage(String msgPackage) {
		this.msgPackage = msgPackage;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
}
