/*
 * Holds the routers returned by the router queries, together with a last update time.
 */
package me.andpay.ac.term.api.accs.model;

import java.util.Date;
import java.util.List;

public class QueryRouterResult {
	/**
	 * MobileRouter resolves from this same package, since no import names it.
	 */
	private List<MobileRouter> mobileRouters;
	private Date lastUpdateTime;

	public List<MobileRouter> getMobileRouters() {
		return this.mobileRouters;
	}

	public void setMobileRouters(List<MobileRouter> mobileRouters) {
		this.mobileRouters = mobileRouters;
	}

	public Date getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
