/*
 * Holds the result of queryInstitutionInfo: a list of institution entries plus one activity.
 */
package me.andpay.ac.term.api.cac;

import java.util.List;

public class InstitutionInfoBean {

	
	/**
	 * Null until set; the getter returns the stored list itself, not a copy.
	 */
	private List<InstitutionInfo> institutionInfoList;
	
	private Activity activity;
	
	public List<InstitutionInfo> getInstitutionInfoList() {
		return institutionInfoList;
	}

	public void setInstitutionInfoList(List<InstitutionInfo> institutionInfoList) {
		this.institutionInfoList = institutionInfoList;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	
	
}
