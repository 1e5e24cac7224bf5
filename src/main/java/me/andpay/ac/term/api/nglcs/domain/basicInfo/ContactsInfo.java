package me.andpay.ac.term.api.nglcs.domain.basicInfo;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Contact contact1;

	private Contact contact2;

	public Contact getContact1() {
		return contact1;
	}

	public Contact getContact2() {
		return contact2;
	}
}
