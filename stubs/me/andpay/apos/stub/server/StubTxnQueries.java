// Stands in for the server's transaction query and refund: the TxnService answers to queryTxn and
// syncRefund, over the session merchant's records in StubTxnStore.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.RefundRequest;
import me.andpay.ac.term.api.txn.RefundResponse;
import me.andpay.ac.term.api.txn.TxnRecord;

/**
 * Conditions left null (or blank) do not filter; records come newest first.
 */
public class StubTxnQueries {

	/**
	 * The records of the session's merchant, newest first: no merchant sees another's payments.
	 * Outside a call (the server reading its own store) all records.
	 */
	static List<TxnRecord> mine() {
		if (!StubServer.inCall()) {
			return StubTxnStore.all();
		}
		Object partyId = StubServer.session().get("partyId");
		List<TxnRecord> mine = new ArrayList<TxnRecord>();
		for (TxnRecord record : StubTxnStore.all()) {
			if (partyId != null && partyId.equals(record.getTxnPartyId())) {
				mine.add(record);
			}
		}
		return mine;
	}

	/** The record of the session's merchant with the given id, or null. */
	static TxnRecord mine(String txnId) {
		TxnRecord record = StubTxnStore.get(txnId);
		if (!StubServer.inCall()) {
			return record;
		}
		Object partyId = StubServer.session().get("partyId");
		return record != null && partyId != null && partyId.equals(record.getTxnPartyId()) ? record : null;
	}

	public static List<TxnRecord> queryTxn(QueryTxnCond cond, long start, int size) {
		List<TxnRecord> matched = new ArrayList<TxnRecord>();
		for (TxnRecord record : mine()) {
			if (matches(cond, record)) {
				matched.add(record);
			}
		}
		List<TxnRecord> page = new ArrayList<TxnRecord>();
		for (int i = (int) start; i < matched.size() && (size < 0 || page.size() < size); i++) {
			page.add(matched.get(i));
		}
		return page;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}

	static boolean matches(QueryTxnCond cond, TxnRecord record) {
		String txnId = record.getTxnId();
		if (!blank(cond.getTxnId()) && !cond.getTxnId().equals(txnId)) {
			return false;
		}
		if (!blank(cond.getMaxTxnId()) && txnId.compareTo(cond.getMaxTxnId()) >= 0) {
			return false;
		}
		if (!blank(cond.getMinTxnId()) && txnId.compareTo(cond.getMinTxnId()) <= 0) {
			return false;
		}
		// status "C": the payments the risk service asks documents for (tag R00); else the flag
		if (!blank(cond.getStatus()) && !("C".equals(cond.getStatus())
				? record.getTxnTags() != null && record.getTxnTags().contains("R00")
				: cond.getStatus().equals(record.getTxnFlag()))) {
			return false;
		}
		if (cond.getTxnType() != null && !cond.getTxnType().isEmpty() && !cond.getTxnType().contains(record.getTxnType())) {
			return false;
		}
		if (Boolean.TRUE.equals(cond.getRefundEnableFlag()) && !StubTxnStore.isRefundable(record)) {
			return false;
		}
		if (cond.getSalesAmt() != null && (record.getSalesAmt() == null || cond.getSalesAmt().compareTo(record.getSalesAmt()) != 0)) {
			return false;
		}
		if (cond.getMinTxnTime() != null && record.getTxnTime().before(cond.getMinTxnTime())) {
			return false;
		}
		if (cond.getMaxTxnTime() != null && record.getTxnTime().after(cond.getMaxTxnTime())) {
			return false;
		}
		if (!blank(cond.getSettleOrderId()) && !cond.getSettleOrderId().equals(StubTxnStore.settleOrderOf(txnId))) {
			return false;
		}
		if (!blank(cond.getKeywords())) {
			String k = cond.getKeywords().trim();
			boolean hit = k.equals(txnId) || k.equals(record.getRefNo()) || k.equals(record.getShortPan())
					|| (record.getSalesAmt() != null && k.equals(record.getSalesAmt().toPlainString()));
			if (!hit) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Refunds a successful, not yet refunded purchase in full; otherwise answers with flag "F".
	 */
	public static RefundResponse refund(RefundRequest request) {
		RefundResponse response = new RefundResponse();
		response.setOrigTxnId(request.getOrigTxnId());
		TxnRecord orig = mine(request.getOrigTxnId());
		if (orig == null || !StubTxnStore.isRefundable(orig)
				|| (request.getRefundAmt() != null && request.getRefundAmt().compareTo(orig.getSalesAmt()) != 0)) {
			response.setTxnFlag("F");
			response.setRespMsg("原交易不存在或不能退款");
			return response;
		}
		TxnRecord refund = new TxnRecord();
		refund.setTxnType(StubTxnStore.TXN_TYPE_REFUND);
		refund.setTxnFlag("S");
		refund.setSalesAmt(orig.getSalesAmt());
		refund.setShortPan(orig.getShortPan());
		refund.setIssuerName(orig.getIssuerName());
		refund.setTxnPartyId(orig.getTxnPartyId());
		StubTxnStore.add(refund);
		StubTxnStore.markRefunded(orig.getTxnId(), refund.getTxnId());
		response.setTxnId(refund.getTxnId());
		response.setRefundAmt(refund.getSalesAmt());
		response.setTxnFlag("S");
		return response;
	}
}
