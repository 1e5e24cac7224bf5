package me.andpay.ac.term.api.nglcs.domain.basicInfo;

import java.io.Serializable;

public class PartyAdditionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private JobInfo jobInfo;

	private FamilyInfo familyInfo;

	private HouseInfo houseInfo;

	private ContactsInfo contactsInfo;

	public JobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(JobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public FamilyInfo getFamilyInfo() {
		return familyInfo;
	}

	public void setFamilyInfo(FamilyInfo familyInfo) {
		this.familyInfo = familyInfo;
	}

	public HouseInfo getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(HouseInfo houseInfo) {
		this.houseInfo = houseInfo;
	}

	public ContactsInfo getContactsInfo() {
		return contactsInfo;
	}

	public void setContactsInfo(ContactsInfo contactsInfo) {
		this.contactsInfo = contactsInfo;
	}
}
