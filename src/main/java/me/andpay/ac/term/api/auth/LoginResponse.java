package me.andpay.ac.term.api.auth;

import java.io.Serializable;
import java.util.List;

public class LoginResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Party> parties;

	private String personName;

	private Device device;

	public List<Party> getParties() {
		return parties;
	}

	public String getPersonName() {
		return personName;
	}

	public Device getDevice() {
		return device;
	}
}
