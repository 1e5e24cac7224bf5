// Stands in for the app's server: the chip data of an IC card payment (its settle list), kept with the
// payment in StubTxnStore, and the card's issuer script results.
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.vas.txn.ic.VasICScriptResultRequest;
import me.andpay.ac.term.api.vas.txn.ic.VasICScriptResultResponse;
import me.andpay.ac.term.api.vas.txn.ic.VasICTxnService;
import me.andpay.ac.term.api.vas.txn.ic.VasICTxnSettleList;

/**
 * A script result is taken for a payment whose chip data the server holds; another is unknown.
 */
public class StubVasICTxnService implements VasICTxnService {

	public void submitICTxnSettleList(VasICTxnSettleList settleList) {
		StubTxnStore.keepICData(settleList.getTxnId(), settleList.getIcDataBase64());
	}

	public VasICScriptResultResponse syncNotifyScriptResult(VasICScriptResultRequest request) {
		VasICScriptResultResponse response = new VasICScriptResultResponse();
		response.setOrigTxnId(request.getOrigTxnId());
		if (StubTxnStore.icData(request.getOrigTxnId()) == null) {
			response.setRespCode("TXN.025");
			response.setRespMessage("原交易不存在");
		} else {
			response.setRespCode("TXN.000");
			response.setRespMessage("交易成功");
		}
		return response;
	}
}
