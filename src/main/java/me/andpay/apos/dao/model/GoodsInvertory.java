package me.andpay.apos.dao.model;

import java.math.BigDecimal;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ma.sqlite.core.convert.BigDecimalConverter;

/**
 * 商品及其库存（记账的商品管理），变更时同步到服务端
 */
@TableName(name = "GoodsInvertory", version = 1)
public class GoodsInvertory {

	@ID
	@Column
	private String goodsId;

	@Column
	private String goodsName;

	@Column
	private String goodsIcon;

	@Column
	private String goodsCategory;

	@Column(dataConverter = BigDecimalConverter.class)
	private BigDecimal unitPrice;

	@Column
	private Integer invertory;

	@Column
	private String createTime;

	@Column
	private String updateTime;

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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
