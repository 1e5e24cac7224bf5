package me.andpay.apos.common.model;

/**
 * 刷新首页底部栏（status 为 "1" 时刷新）
 */
public class RefreshBottomBarInfo {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
