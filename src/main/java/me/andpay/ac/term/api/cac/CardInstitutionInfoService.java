/*
 * Declares a remote interface, marked by LnkService in the ac-term.cac-srv-nca group, that answers
 * institution-info queries.
 */
package me.andpay.ac.term.api.cac;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cac-srv-nca")
public interface CardInstitutionInfoService {

	/**
	 * The cond, topN and type arguments pass straight through to the implementation.
	 */
	InstitutionInfoBean queryInstitutionInfo(RequestInstitutionInfoCond cond, long topN, int type);
	
}
