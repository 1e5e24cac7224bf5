/*
 * Remote contract for IC card VAS transactions. A settle list is submitted through an asynchronous
 * void call, and a script result is reported through a call that returns a response.
 */
package me.andpay.ac.term.api.vas.txn.ic;

import me.andpay.ac.term.api.vas.ServiceGroups;
import me.andpay.ti.lnk.annotaion.LnkMethod;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;

@LnkService(serviceGroup = ServiceGroups.TERM_VAS_SRV_NCA)
public interface VasICTxnService {
	
	/**
	 * Declared async and void, so no result comes back to the caller, and unlike the other method
	 * it has no Sla timeout.
	 */
	@LnkMethod(async = true)
	public void submitICTxnSettleList(VasICTxnSettleList settleList);
	
	@Sla(timeout = 20000l)
	public VasICScriptResultResponse syncNotifyScriptResult(VasICScriptResultRequest request);

}
