package me.andpay.ac.term.api.mb.test.model;

import java.io.Serializable;
import java.util.List;

public class ABTestResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ABTestExperimentBook> experimentBookList;

	public List<ABTestExperimentBook> getExperimentBookList() {
		return experimentBookList;
	}

	public void setExperimentBookList(List<ABTestExperimentBook> experimentBookList) {
		this.experimentBookList = experimentBookList;
	}
}
