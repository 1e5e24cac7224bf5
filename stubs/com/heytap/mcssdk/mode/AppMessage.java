// Stand-in for the OPPO push SDK's AppMessage (com.heytap.mcssdk.mode): a notification message.
package com.heytap.mcssdk.mode;

public class AppMessage {

	private String title;

	private String content;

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
}
