package me.andpay.ac.term.api.nglcs.domain.applicant;

import java.io.Serializable;
import java.util.List;

public class OverdueResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer overdueDays;

	private boolean show;

	private List<OverdueDescription> overdueDescriptions;

	public Integer getOverdueDays() {
		return overdueDays;
	}

	public void setOverdueDays(Integer overdueDays) {
		this.overdueDays = overdueDays;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public List<OverdueDescription> getOverdueDescriptions() {
		return overdueDescriptions;
	}

	public void setOverdueDescriptions(List<OverdueDescription> overdueDescriptions) {
		this.overdueDescriptions = overdueDescriptions;
	}
}
