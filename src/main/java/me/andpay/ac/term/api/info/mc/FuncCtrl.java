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

	public Date getDisableTime() {
		return disableTime;
	}

	public Date getEffectTime() {
		return effectTime;
	}
}
