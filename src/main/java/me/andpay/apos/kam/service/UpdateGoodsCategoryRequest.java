/*
 * Holds a goods owner, a goods category and a new goods category, all Strings stored and returned
 * without checks; nothing here requires newGoodsCategory to be non-null or to differ from
 * goodsCategory.
 */
package me.andpay.apos.kam.service;

public class UpdateGoodsCategoryRequest {

  private String goodsOwner;

  private String goodsCategory;

  private String newGoodsCategory;

  public String getGoodsOwner() {
    return goodsOwner;
  }

  public void setGoodsOwner(String goodsOwner) {
    this.goodsOwner = goodsOwner;
  }

  public String getGoodsCategory() {
    return goodsCategory;
  }

  public void setGoodsCategory(String goodsCategory) {
    this.goodsCategory = goodsCategory;
  }

  public String getNewGoodsCategory() {
    return newGoodsCategory;
  }

  public void setNewGoodsCategory(String newGoodsCategory) {
    this.newGoodsCategory = newGoodsCategory;
  }

}
