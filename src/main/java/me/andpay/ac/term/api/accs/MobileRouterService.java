/*
 * Declares the remote router lookup service; both calls take the same QueryRouterReq and return
 * the same QueryRouterResult type, and neither declares a checked exception.
 */
package me.andpay.ac.term.api.accs;

import me.andpay.ac.term.api.accs.model.QueryRouterReq;
import me.andpay.ac.term.api.accs.model.QueryRouterResult;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.mobile-router-srv")
public interface MobileRouterService {

	QueryRouterResult queryRouters(QueryRouterReq req);

	/**
	 * Same request and result types as queryRouters, so callers can switch between the two without
	 * other changes.
	 */
	QueryRouterResult queryRoutersWithRule(QueryRouterReq req);

}
