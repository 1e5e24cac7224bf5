package me.andpay.apos.tam.model;

import java.io.Serializable;

/**
 * 首页入口的点击配置，带路由时直接打开该路由
 */
public class LoginRealNamePrivilege implements Serializable {

	private static final long serialVersionUID = 1L;

	private String route;

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

}
