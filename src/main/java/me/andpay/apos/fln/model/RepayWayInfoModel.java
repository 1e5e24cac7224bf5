package me.andpay.apos.fln.model;

/**
 * 还款方式: a payment method of the repay dialog, with its logo, name and marks.
 */
public class RepayWayInfoModel {

	private String repayWay;

	private String name;

	private int logo;

	private boolean hot;

	private boolean selected;

	public String getRepayWay() {
		return repayWay;
	}

	public void setRepayWay(String repayWay) {
		this.repayWay = repayWay;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLogo() {
		return logo;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
