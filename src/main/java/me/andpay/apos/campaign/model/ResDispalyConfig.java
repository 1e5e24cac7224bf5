package me.andpay.apos.campaign.model;

/**
 * 展位的资源配置（展位配置 resConfig 的 JSON）：标题、状态文字、热点文字、图标
 */
public class ResDispalyConfig {

	private String title;

	private String statusText;

	private String hotText;

	private String icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getHotText() {
		return hotText;
	}

	public void setHotText(String hotText) {
		this.hotText = hotText;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
