/*
 * Holds up to three JobInfo references in separate slots, one for each job kind. Each slot is set
 * and read on its own, and any slot that is never set stays null.
 */
package me.andpay.apos.fln.model;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.JobInfo;

public class ApplicantJobInfo {
	
	private JobInfo officeWorker;
	private JobInfo bizEntity;
	private JobInfo privateBiz;
	
	public JobInfo getOfficeWorker() {
		return officeWorker;
	}
	public void setOfficeWorker(JobInfo officeWorker) {
		this.officeWorker = officeWorker;
	}
	public JobInfo getBizEntity() {
		return bizEntity;
	}
	public void setBizEntity(JobInfo bizEntity) {
		this.bizEntity = bizEntity;
	}
	public JobInfo getPrivateBiz() {
		return privateBiz;
	}
	public void setPrivateBiz(JobInfo privateBiz) {
		this.privateBiz = privateBiz;
	}

}
