package me.andpay.apos.kam.service;

/**
 * 新增商品进销存流水请求: the change of one goods' stock (type B, R, D or C) and the journal entry\nit belongs to, if any.
 */
public class CreateInvertoryRequest {

	private String goodsId;

	private Integer changeQuantity;

	private String changeType;

	private String journalId;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public Integer getChangeQuantity() {
		return changeQuantity;
	}

	public void setChangeQuantity(Integer changeQuantity) {
		this.changeQuantity = changeQuantity;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getJournalId() {
		return journalId;
	}

	public void setJournalId(String journalId) {
		this.journalId = journalId;
	}
}
