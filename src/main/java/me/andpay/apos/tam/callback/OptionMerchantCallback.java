package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.txn.om.GetAuthAcqAreaListResp;
import me.andpay.ac.term.api.txn.om.GetOptionalMerchantTypesResp;
import me.andpay.ac.term.api.txn.om.QueryOptionalMerchantListResp;

/**
 * Receives the results of three lookups: acquiring areas, merchant types and the optional merchant
 * list. Each reports success with its response object or failure with a message.
 */
public interface OptionMerchantCallback {
	void getAuthAcqAreaListSuccess(GetAuthAcqAreaListResp resp);
	void getAuthAcqAreaListFail(String errorMsg);

	void getAuthAcqMerchantTypesSuccess(GetOptionalMerchantTypesResp resp);
	void getAuthAcqMerchantTypesFail(String errorMsg);

	void queryOptionalMerchantListSuccess(QueryOptionalMerchantListResp resp);
	void queryOptionalMerchantListFail(String errorMsg);
}
