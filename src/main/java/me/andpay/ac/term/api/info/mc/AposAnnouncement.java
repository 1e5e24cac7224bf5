package me.andpay.ac.term.api.info.mc;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AposAnnouncement implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date startTime;

	private Date endTime;

	private String content;

	private List<FuncCtrl> funcCtrls;

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<FuncCtrl> getFuncCtrls() {
		return funcCtrls;
	}

	public void setFuncCtrls(List<FuncCtrl> funcCtrls) {
		this.funcCtrls = funcCtrls;
	}
}
