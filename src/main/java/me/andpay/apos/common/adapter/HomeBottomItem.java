package me.andpay.apos.common.adapter;

/**
 * 首页底部宫格中的一项（id 为功能标识，如 creditZhima）
 */
public class HomeBottomItem {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
