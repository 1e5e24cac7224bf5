/*
 * Plain holder that pairs an integer type code with a label and a progress string. Either build it
 * empty and fill it by setters, or pass all three values to the second constructor.
 */
package me.andpay.apos.fln.model;

public class ApplicantInfo {
	
	private int infoType;
	private String infoLabel;
	private String infoProgress;
	
	public ApplicantInfo(){
	}
	/**
	 * Stores the three arguments as given with no checks, so a null label or progress is kept.
	 */
	public ApplicantInfo(int infoType, String infoLabel, String infoProgress) {
		this.infoType = infoType;
		this.infoLabel = infoLabel;
		this.infoProgress = infoProgress;
	}
	public int getInfoType() {
		return infoType;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	public String getInfoLabel() {
		return infoLabel;
	}
	public void setInfoLabel(String infoLabel) {
		this.infoLabel = infoLabel;
	}
	public String getInfoProgress() {
		return infoProgress;
	}
	public void setInfoProgress(String infoProgress) {
		this.infoProgress = infoProgress;
	}

}
