package me.andpay.mobile.share;

import java.util.Map;

/**
 * What to share and where: shareType is a dialog type string such as "QQ" or "Copy"; extAttrs
 * are handed to the platform as extra share parameters.
 */
public class ShareModel<T extends Map<String, Object>> {

	private String shareType;

	private String title;

	private String content;

	private String shortUrl;

	private String imageUrl;

	private String imagePath;

	private String messageTemplate;

	private T extAttrs;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getMessageTemplate() {
		return messageTemplate;
	}

	public void setMessageTemplate(String messageTemplate) {
		this.messageTemplate = messageTemplate;
	}

	public T getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(T extAttrs) {
		this.extAttrs = extAttrs;
	}
}
