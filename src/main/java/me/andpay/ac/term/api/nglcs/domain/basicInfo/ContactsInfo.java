package me.andpay.ac.term.api.nglcs.domain.basicInfo;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Contact contact1;

	private Contact contact2;

	public Contact getContact1() {
		return contact1;
	}

	public void setContact1(Contact contact1) {
		this.contact1 = contact1;
	}

	public Contact getContact2() {
		return contact2;
	}

	public void setContact2(Contact contact2) {
		this.contact2 = contact2;
	}
}
