package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class DefaultT0StlSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enabled;

	private boolean force;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}
}
