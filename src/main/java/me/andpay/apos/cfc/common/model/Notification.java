package me.andpay.apos.cfc.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 公告通知: an announcement as the detail screen shows it.
 */
public class Notification implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String time;
	private Date createTime;
	private String subject;
	private String summaryContent;
	private String detailContent;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSummaryContent() {
		return summaryContent;
	}

	public void setSummaryContent(String summaryContent) {
		this.summaryContent = summaryContent;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}

}
