package me.andpay.apos.scm.model;

/**
 * One row of the password settings list: a name, the action it runs, a switch state and whether it is enabled.
 */
public class PasswordModel {

	private String name;
	private String action;
	private boolean open;
	private boolean operate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isOperate() {
		return operate;
	}

	public void setOperate(boolean operate) {
		this.operate = operate;
	}

}
