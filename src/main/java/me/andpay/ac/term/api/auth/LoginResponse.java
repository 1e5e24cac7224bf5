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

	public void setParties(List<Party> parties) {
		this.parties = parties;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}
}
