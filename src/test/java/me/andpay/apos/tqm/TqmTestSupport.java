package me.andpay.apos.tqm;

import java.math.BigDecimal;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.stub.server.StubTxnStore;

/**
 * What the query, refund and settlement tests share beyond AposTestSupport: a payment on the server.
 */
class TqmTestSupport {

	/**
	 * A successful card payment as the payment service keeps it.
	 */
	static TxnRecord payment(String amount) {
		TxnRecord record = new TxnRecord();
		record.setTxnType(StubTxnStore.TXN_TYPE_PURCHASE);
		record.setTxnFlag("S");
		record.setSalesAmt(new BigDecimal(amount));
		record.setShortPan("622202******1234");
		record.setIssuerName("工商银行");
		return StubTxnStore.add(record);
	}
}
