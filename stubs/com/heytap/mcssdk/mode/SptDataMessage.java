// Stand-in for the OPPO push SDK's SptDataMessage (com.heytap.mcssdk.mode): a pass-through message.
package com.heytap.mcssdk.mode;

public class SptDataMessage {

	private String description;

	private String content;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
