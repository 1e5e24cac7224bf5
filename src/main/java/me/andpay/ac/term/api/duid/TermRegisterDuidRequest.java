package me.andpay.ac.term.api.duid;

import java.io.Serializable;
import java.util.Map;

public class TermRegisterDuidRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> tattoo;

	public Map<String, String> getTattoo() {
		return tattoo;
	}

	public void setTattoo(Map<String, String> tattoo) {
		this.tattoo = tattoo;
	}
}
