/*
 * Plain bean holding a position string and a section flag, with getters and setters.
 */
package me.andpay.apos.campaign.model;

public class ExtDataDispalyConfig {

	private String position;
	private String sectionFlag;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSectionFlag() {
		return sectionFlag;
	}

	public void setSectionFlag(String sectionFlag) {
		this.sectionFlag = sectionFlag;
	}

}
