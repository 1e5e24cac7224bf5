/*
 * Final, so it cannot be subclassed. It holds one entry as a description, a link URI with its
 * title, a state code and a flag for whether that state has been reached, all set by setters with
 * no checks.
 */
package me.andpay.apos.fln.model;

public final class OverdueAxleItem {
	
	private String showOverdueDesc;
	
	private String extUri;
	
	private String extUriTitle;

	/**
	 * Starts false and is never derived from stateCode here, so the caller must keep the flag and
	 * the code in step.
	 */
	private boolean stateArrived;
	
	private String stateCode;

	public String getExtUri() {
		return extUri;
	}

	public void setExtUri(String extUri) {
		this.extUri = extUri;
	}

	public String getShowOverdueDesc() {
		return showOverdueDesc;
	}

	public void setShowOverdueDesc(String showOverdueDesc) {
		this.showOverdueDesc = showOverdueDesc;
	}

	public boolean isStateArrived() {
		return stateArrived;
	}

	public void setStateArrived(boolean stateArrived) {
		this.stateArrived = stateArrived;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getExtUriTitle() {
		return extUriTitle;
	}

	public void setExtUriTitle(String extUriTitle) {
		this.extUriTitle = extUriTitle;
	}
	
	
}
