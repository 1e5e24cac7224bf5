package me.andpay.ac.term.api.info.mc;

import java.io.Serializable;
import java.util.Set;

public class AnnouncementCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<String> busTypes;

	public Set<String> getBusTypes() {
		return busTypes;
	}

	public void setBusTypes(Set<String> busTypes) {
		this.busTypes = busTypes;
	}
}
