// Stands in for the server's cardholder verification (risk control): no payment asks for the
// cardholder's details; details sent anyway are accepted.
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.rcs.collect.TxnElements;
import me.andpay.ac.term.api.rcs.collect.VerificationConfig;
import me.andpay.ac.term.api.rcs.collect.VerificationElements;
import me.andpay.ac.term.api.rcs.collect.VerificationResult;
import me.andpay.ac.term.api.rcs.collect.VerificationService;
import me.andpay.ti.base.AppBizException;

public class StubVerificationService implements VerificationService {

	/**
	 * null: the payment goes ahead without verification.
	 */
	@Override
	public VerificationConfig needTxnVerify(TxnElements txnElements) throws AppBizException {
		return null;
	}

	@Override
	public VerificationResult acceptVerification(VerificationElements elements) throws AppBizException {
		VerificationResult result = new VerificationResult();
		result.setStatus("1");
		return result;
	}

	@Override
	public void giveUpVerification(VerificationElements elements) throws AppBizException {
	}
}
