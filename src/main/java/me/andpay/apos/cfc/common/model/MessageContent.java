package me.andpay.apos.cfc.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息内容: the parsed body of a message; a multi-image message keeps its windows in items.
 */
public class MessageContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String digest;
	private String lnkText;
	private String icon;
	private String textContent;
	private String idResource;
	private String itemIndex;
	private String actionKey;
	private String actionValue;
	private List<MessageContent> items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getLnkText() {
		return lnkText;
	}

	public void setLnkText(String lnkText) {
		this.lnkText = lnkText;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getIdResource() {
		return idResource;
	}

	public void setIdResource(String idResource) {
		this.idResource = idResource;
	}

	public String getItemIndex() {
		return itemIndex;
	}

	public void setItemIndex(String itemIndex) {
		this.itemIndex = itemIndex;
	}

	public String getActionKey() {
		return actionKey;
	}

	public void setActionKey(String actionKey) {
		this.actionKey = actionKey;
	}

	public String getActionValue() {
		return actionValue;
	}

	public void setActionValue(String actionValue) {
		this.actionValue = actionValue;
	}

	public List<MessageContent> getItems() {
		return items;
	}

	public void setItems(List<MessageContent> items) {
		this.items = items;
	}

}
