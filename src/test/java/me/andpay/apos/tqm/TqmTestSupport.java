package me.andpay.apos.tqm;

import java.math.BigDecimal;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubTxnStore;

/**
 * What the query, refund and settlement tests share beyond AposTestSupport: a payment on the server.
 */
class TqmTestSupport {

	/**
	 * A merchant allowed to take payments (01), logged in through the screens, on a server whose
	 * only payment is another merchant's.
	 */
	static HomePageActivity loginBesideAnotherMerchantsPayment() throws Exception {
		StubTxnStore.clear();
		HomePageActivity home = AposTestSupport.loginThroughScreens("01");
		payment("P-OTHER", "77.00");
		return home;
	}

	/**
	 * A successful card payment of the merchant as the payment service keeps it (server-side data,
	 * not a payment made through the app's screens).
	 */
	static TxnRecord payment(String partyId, String amount) {
		return payment(partyId, amount, "S");
	}

	/** A card payment of the merchant with the given flag ("S" done, "F" failed). */
	static TxnRecord payment(String partyId, String amount, String flag) {
		TxnRecord record = new TxnRecord();
		record.setTxnType(StubTxnStore.TXN_TYPE_PURCHASE);
		record.setTxnFlag(flag);
		record.setSalesAmt(new BigDecimal(amount));
		record.setShortPan("622202******1234");
		record.setIssuerName("工商银行");
		record.setTxnPartyId(partyId);
		return StubTxnStore.add(record);
	}
}
