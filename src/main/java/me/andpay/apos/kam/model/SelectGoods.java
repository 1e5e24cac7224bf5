package me.andpay.apos.kam.model;

import java.math.BigDecimal;

/**
 * A goods row as picked for a journal entry: the stock values and the number selected.
 */
public class SelectGoods {

	private String goodsId;

	private String goodsName;

	private String goodsIcon;

	private String goodsCategory;

	private BigDecimal unitPrice;

	private Integer invertory;

	private int selectNum;

	private String invertoryId;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public String getGoodsCategory() {
		return goodsCategory;
	}

	public void setGoodsCategory(String goodsCategory) {
		this.goodsCategory = goodsCategory;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Integer getInvertory() {
		return invertory;
	}

	public void setInvertory(Integer invertory) {
		this.invertory = invertory;
	}

	public int getSelectNum() {
		return selectNum;
	}

	public void setSelectNum(int selectNum) {
		this.selectNum = selectNum;
	}

	public String getInvertoryId() {
		return invertoryId;
	}

	public void setInvertoryId(String invertoryId) {
		this.invertoryId = invertoryId;
	}
}
