/*
 * Serializable holder for the registration flow's state: register type, invitation id and type, an
 * attachment item, a sign flag and a T0 settle flag. Each field has a plain getter and setter with
 * no checks, so any value, null included, is stored as given.
 */
package me.andpay.apos.lam.flow.model;

import java.io.Serializable;

import me.andpay.ti.util.AttachmentItem;

public class RegisterContext implements Serializable{
	
	/**
	 * Fixed serial id; if it changes, instances serialized under the old value will no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = 321505215435028393L;
	
	private String registerType;

	private Long invitationId;
	
	private String invitationType;
	
	private AttachmentItem item;

	/**
	 * Starts as true, so a fresh context reports isSign() as true until setSign(false) is called.
	 */
	private boolean isSign=true;

	private boolean t0SettleFlag;
	
	public AttachmentItem getItem() {
		return item;
	}

	public void setItem(AttachmentItem item) {
		this.item = item;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	public Long getInvitationId() {
		return invitationId;
	}

	public void setInvitationId(Long invitationId) {
		this.invitationId = invitationId;
	}

	public String getInvitationType() {
		return invitationType;
	}

	public void setInvitationType(String invitationType) {
		this.invitationType = invitationType;
	}

	public boolean isSign() {
		return isSign;
	}

	public void setSign(boolean isSign) {
		this.isSign = isSign;
	}

	public boolean isT0SettleFlag() {
		return t0SettleFlag;
	}

	public void setT0SettleFlag(boolean t0SettleFlag) {
		this.t0SettleFlag = t0SettleFlag;
	}
}
