/*
 * Names a goods category together with a goods owner, both plain Strings stored and returned
 * without checks, so either may be null.
 */
package me.andpay.apos.kam.service;

public class DeleteGoodsCategoryRequest {
  
  private String goodsOwner;

  private String goodsCategory;
  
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
  
}
