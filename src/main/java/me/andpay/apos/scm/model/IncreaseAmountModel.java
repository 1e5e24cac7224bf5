package me.andpay.apos.scm.model;

/**
 * One way of raising the quota on the increase amount screen. icon and statusColor hold resource ids (0 when unset).
 */
public class IncreaseAmountModel {

	private String type;
	private String describe;
	private int icon;
	private String magneticLimit;
	private String monthLimit;
	private boolean flag;
	private int statusColor;
	private boolean maxQuota;
	private String increaseDescribe;
	private String status;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getMagneticLimit() {
		return magneticLimit;
	}

	public void setMagneticLimit(String magneticLimit) {
		this.magneticLimit = magneticLimit;
	}

	public String getMonthLimit() {
		return monthLimit;
	}

	public void setMonthLimit(String monthLimit) {
		this.monthLimit = monthLimit;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public int getStatusColor() {
		return statusColor;
	}

	public void setStatusColor(int statusColor) {
		this.statusColor = statusColor;
	}

	public boolean isMaxQuota() {
		return maxQuota;
	}

	public void setMaxQuota(boolean maxQuota) {
		this.maxQuota = maxQuota;
	}

	public String getIncreaseDescribe() {
		return increaseDescribe;
	}

	public void setIncreaseDescribe(String increaseDescribe) {
		this.increaseDescribe = increaseDescribe;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
