package me.andpay.apos.tam.model;

/**
 * 扫码收款方式的展示模型
 */
public class ScanCodePayTypeDisplayModel {

	private Integer payIcon;

	private String payName;

	private String payType;

	private boolean payEnable;

	private boolean paySupportT0;

	public Integer getPayIcon() {
		return payIcon;
	}

	public void setPayIcon(Integer payIcon) {
		this.payIcon = payIcon;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public boolean isPayEnable() {
		return payEnable;
	}

	public void setPayEnable(boolean payEnable) {
		this.payEnable = payEnable;
	}

	public boolean isPaySupportT0() {
		return paySupportT0;
	}

	public void setPaySupportT0(boolean paySupportT0) {
		this.paySupportT0 = paySupportT0;
	}

}
