package me.andpay.ac.mspy.api.duid;

import java.io.Serializable;
import java.util.Map;

public class RegisterDuidRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> tattoo;

	public Map<String, String> getTattoo() {
		return tattoo;
	}

	public void setTattoo(Map<String, String> tattoo) {
		this.tattoo = tattoo;
	}
}
