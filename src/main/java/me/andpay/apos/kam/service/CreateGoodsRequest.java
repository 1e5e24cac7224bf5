package me.andpay.apos.kam.service;

import java.math.BigDecimal;

/**
 * 新增商品请求: the goods row to create for one owner; its id is made by the service.
 */
public class CreateGoodsRequest {

	private String goodsName;

	private String goodsIcon;

	private String goodsCategory;

	private BigDecimal unitPrice;

	private Integer invertory;

	private String goodsOwner;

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
