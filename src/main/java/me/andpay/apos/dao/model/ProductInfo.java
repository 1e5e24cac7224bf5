package me.andpay.apos.dao.model;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.shop.ProductPrice;
import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * 可售的增值业务商品
 */
@TableName(name = "ProductInfo", version = 1)
public class ProductInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 价格，不存入表中
	 */
	private List<ProductPrice> prices;

	@ID
	@Column
	private Integer id;

	@Column
	private String productId;

	@Column
	private String productType;

	@Column
	private String name;

	@Column
	private String skuNo;

	@Column
	private String exclusive;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getExclusive() {
		return exclusive;
	}

	public void setExclusive(String exclusive) {
		this.exclusive = exclusive;
	}

	public List<ProductPrice> getPrices() {
		return prices;
	}

	public void setPrices(List<ProductPrice> prices) {
		this.prices = prices;
	}
}
