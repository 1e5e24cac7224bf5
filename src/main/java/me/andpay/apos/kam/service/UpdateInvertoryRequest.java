package me.andpay.apos.kam.service;

/**
 * 更新商品进销存流水请求
 */
public class UpdateInvertoryRequest {

	private String invetoryId;

	public String getInvetoryId() {
		return invetoryId;
	}

	public void setInvetoryId(String invetoryId) {
		this.invetoryId = invetoryId;
	}
}
