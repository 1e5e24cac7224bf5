package me.andpay.credit.api.bridge;

/**
 * A local notice the credit pages ask the app to show after pendingTime seconds; identifyId names it.
 */
public class CRLocalPushInfo {

	private String identifyId;
	private String title;
	private String description;
	private long pendingTime;

	public String getIdentifyId() {
		return identifyId;
	}

	public void setIdentifyId(String identifyId) {
		this.identifyId = identifyId;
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

	public long getPendingTime() {
		return pendingTime;
	}

	public void setPendingTime(long pendingTime) {
		this.pendingTime = pendingTime;
	}

}
