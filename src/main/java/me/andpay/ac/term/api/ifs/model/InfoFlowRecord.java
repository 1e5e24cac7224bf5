package me.andpay.ac.term.api.ifs.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InfoFlowRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> bizActions;

	/** The card fields that the app copies by name into its stored FlowInfoCard. */
	private Long infoFlowId;

	private String bizName;

	private String title;

	private String templateName;

	private List<FormatData> formatData;

	private Date updateTime;

	public Long getInfoFlowId() {
		return infoFlowId;
	}

	public void setInfoFlowId(Long infoFlowId) {
		this.infoFlowId = infoFlowId;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public List<FormatData> getFormatData() {
		return formatData;
	}

	public void setFormatData(List<FormatData> formatData) {
		this.formatData = formatData;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Map<String, Object> getBizActions() {
		return bizActions;
	}

	public void setBizActions(Map<String, Object> bizActions) {
		this.bizActions = bizActions;
	}
}
