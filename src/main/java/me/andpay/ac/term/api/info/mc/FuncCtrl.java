package me.andpay.ac.term.api.info.mc;

import java.io.Serializable;
import java.util.Date;

public class FuncCtrl implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean isStop;

	private Date disableTime;

	private Date effectTime;

	public Boolean getIsStop() {
		return isStop;
	}

	public void setIsStop(Boolean isStop) {
		this.isStop = isStop;
	}

	public Date getDisableTime() {
		return disableTime;
	}

	public void setDisableTime(Date disableTime) {
		this.disableTime = disableTime;
	}

	public Date getEffectTime() {
		return effectTime;
	}

	public void setEffectTime(Date effectTime) {
		this.effectTime = effectTime;
	}
}
