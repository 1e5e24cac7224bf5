// Stands in for the app's server: the same-day (D0) settlement trial of a card payment's amount, from
// the payment's fee and T0 service fee (StubTxnService, StubT0StlService).
package me.andpay.apos.stub.server;

import java.math.BigDecimal;

import me.andpay.ac.term.api.tpz.D0StlInfoRequest;
import me.andpay.ac.term.api.tpz.D0StlService;
import me.andpay.ac.term.api.tpz.D0StlTrialResp;
import me.andpay.ti.base.AppBizException;

/**
 * An amount that its payment fee and same-day service fee would take whole leaves nothing to settle,
 * and is refused.
 */
public class StubD0StlService implements D0StlService {

	public D0StlTrialResp trialD0Stl(D0StlInfoRequest request) throws AppBizException {
		BigDecimal amt = request.getTxnAmt();
		if (amt == null || amt.signum() <= 0) {
			throw new AppBizException("TXN.003", "交易金额错误");
		}
		if (amt.compareTo(StubTxnService.fee(amt).add(StubT0StlService.srvFee(amt))) <= 0) {
			throw new AppBizException("T0.003", "金额不足以支付即时到账手续费");
		}
		return new D0StlTrialResp();
	}
}
