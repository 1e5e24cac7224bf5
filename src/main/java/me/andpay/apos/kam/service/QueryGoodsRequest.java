package me.andpay.apos.kam.service;

/**
 * 商品列表查询条件; fields left null do not narrow the query.
 */
public class QueryGoodsRequest {

	private String goodsId;

	private String goodsCategory;

	private String goodsOwner;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsCategory() {
		return goodsCategory;
	}

	public void setGoodsCategory(String goodsCategory) {
		this.goodsCategory = goodsCategory;
	}

	public String getGoodsOwner() {
		return goodsOwner;
	}

	public void setGoodsOwner(String goodsOwner) {
		this.goodsOwner = goodsOwner;
	}
}
