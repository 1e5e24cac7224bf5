package me.andpay.apos.kam.service;

import java.math.BigDecimal;

/**
 * 更新商品请求: the goods row by its id, with the owner whose journal entries carry its name.
 */
public class UpdateGoodsRequest {

	private String goodsId;

	private String goodsName;

	private String goodsIcon;

	private String goodsCategory;

	private BigDecimal unitPrice;

	private Integer invertory;

	private String goodsOwner;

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

	public String getGoodsOwner() {
		return goodsOwner;
	}

	public void setGoodsOwner(String goodsOwner) {
		this.goodsOwner = goodsOwner;
	}
}
