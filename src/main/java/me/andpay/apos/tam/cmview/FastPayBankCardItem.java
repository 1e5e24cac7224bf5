package me.andpay.apos.tam.cmview;

/**
 * 快捷支付已绑定银行卡的列表项
 */
public class FastPayBankCardItem {

	private Long authBindCardId;

	private String cardNoDisplayValue;

	private String issuerId;

	private String issuerName;

	private String status;

	private boolean selected;

	public Long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(Long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}

	public String getCardNoDisplayValue() {
		return cardNoDisplayValue;
	}

	public void setCardNoDisplayValue(String cardNoDisplayValue) {
		this.cardNoDisplayValue = cardNoDisplayValue;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
