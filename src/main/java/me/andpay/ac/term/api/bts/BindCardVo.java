/*
 * Pairs billing data with a bound card and its substitute-repayment control fields for one card
 * entry.
 */
package me.andpay.ac.term.api.bts;

public class BindCardVo {

	/**
	 * Null until set; the bean performs no defaulting.
	 */
	private BillDataVo billData;
	/**
	 * 代还款交易状态
	 */
	public String insteadTxnCtrlStatus;
	/**
	 * 绑卡信息
	 */
	private AgwBoundCardVo agwBoundCard;
	
	/**
	 * A boxed Long, so null can mean no control record, unlike the primitive ids in
	 * AgwBoundCardVo.
	 */
	private Long insteadRepayTxnCtrlId;
	
	public BillDataVo getBillData() {
		return billData;
	}

	public void setBillData(BillDataVo billData) {
		this.billData = billData;
	}

	
	
	/**
	 * The backing field is public, so callers can also read or write it directly without these
	 * accessors.
	 */
	public String getInsteadTxnCtrlStatus() {
		return insteadTxnCtrlStatus;
	}

	public void setInsteadTxnCtrlStatus(String insteadTxnCtrlStatus) {
		this.insteadTxnCtrlStatus = insteadTxnCtrlStatus;
	}

	public AgwBoundCardVo getAgwBoundCard() {
		return agwBoundCard;
	}

	public void setAgwBoundCard(AgwBoundCardVo agwBoundCard) {
		this.agwBoundCard = agwBoundCard;
	}

	public Long getInsteadRepayTxnCtrlId() {
		return insteadRepayTxnCtrlId;
	}

	public void setInsteadRepayTxnCtrlId(Long insteadRepayTxnCtrlId) {
		this.insteadRepayTxnCtrlId = insteadRepayTxnCtrlId;
	}

}
