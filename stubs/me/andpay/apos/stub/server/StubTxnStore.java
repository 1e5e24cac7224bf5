// Stands in for the server's transaction store: the transaction records the stub services answer
// from (payments, refunds), which refunds are done, which purchases are voided, and the settlement
// orders made from them, and the chip data of IC card payments.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.ac.term.api.txn.TxnRecord;

/**
 * Transaction ids are 12 digits, so their order is the order the records were made in.
 */
public class StubTxnStore {

	public static final String TXN_TYPE_PURCHASE = "0200";

	public static final String TXN_TYPE_REFUND = "0400";

	/** The flag of a voided (reversed) purchase, as the server's PayTxnFlags.REVERSED. */
	public static final String TXN_FLAG_VOIDED = "V";

	private static final Map<String, TxnRecord> TXNS = new LinkedHashMap<String, TxnRecord>();

	/** original txnId -> refund txnId */
	private static final Map<String, String> REFUNDS = new HashMap<String, String>();

	/** txnId -> settleOrderId */
	private static final Map<String, String> SETTLED = new HashMap<String, String>();

	private static final List<SettleOrder> SETTLE_ORDERS = new ArrayList<SettleOrder>();

	/** txnId -> the IC card's chip data (base64), as the app submitted it after the payment */
	private static final Map<String, String> IC_DATA = new HashMap<String, String>();

	private static long txnSeq = 100000000000L;

	private static long settleSeq = 1;

	public static synchronized String nextTxnId() {
		return String.valueOf(++txnSeq);
	}

	/**
	 * Keeps the record; one without an id or time gets the next id and the current time.
	 */
	public static synchronized TxnRecord add(TxnRecord record) {
		if (record.getTxnId() == null) {
			record.setTxnId(nextTxnId());
		}
		if (record.getTxnTime() == null) {
			record.setTxnTime(new Date());
		}
		TXNS.put(record.getTxnId(), record);
		return record;
	}

	public static synchronized TxnRecord get(String txnId) {
		return txnId == null ? null : TXNS.get(txnId);
	}

	/**
	 * All records, newest (largest id) first.
	 */
	public static synchronized List<TxnRecord> all() {
		List<TxnRecord> list = new ArrayList<TxnRecord>(TXNS.values());
		Collections.sort(list, new Comparator<TxnRecord>() {
			public int compare(TxnRecord a, TxnRecord b) {
				return b.getTxnId().compareTo(a.getTxnId());
			}
		});
		return list;
	}

	public static synchronized boolean isRefunded(String txnId) {
		return REFUNDS.containsKey(txnId);
	}

	/**
	 * A successful purchase that has been neither refunded nor voided.
	 */
	public static synchronized boolean isRefundable(TxnRecord record) {
		return TXN_TYPE_PURCHASE.equals(record.getTxnType()) && "S".equals(record.getTxnFlag())
				&& !undone(record.getTxnId());
	}

	/** Refunded or voided: its money went back. */
	private static boolean undone(String txnId) {
		return REFUNDS.containsKey(txnId) || isReversed(txnId);
	}

	public static synchronized boolean isReversed(String txnId) {
		return TXN_FLAG_VOIDED.equals(TXNS.get(txnId).getTxnFlag());
	}

	public static synchronized void markReversed(String txnId) {
		TXNS.get(txnId).setTxnFlag(TXN_FLAG_VOIDED);
	}

	public static synchronized void markRefunded(String origTxnId, String refundTxnId) {
		REFUNDS.put(origTxnId, refundTxnId);
	}

	public static synchronized String settleOrderOf(String txnId) {
		return SETTLED.get(txnId);
	}

	/**
	 * Puts the successful purchases not yet settled into one new settlement order (amount less
	 * refunds and voided purchases), paid to the given settlement account; returns null when there are
	 * none.
	 */
	public static synchronized SettleOrder settlePending(String settleAccountNo) {
		List<TxnRecord> pending = new ArrayList<TxnRecord>();
		for (TxnRecord record : TXNS.values()) {
			if (TXN_TYPE_PURCHASE.equals(record.getTxnType()) && "S".equals(record.getTxnFlag())
					&& !SETTLED.containsKey(record.getTxnId())) {
				pending.add(record);
			}
		}
		if (pending.isEmpty()) {
			return null;
		}
		SettleOrder order = new SettleOrder();
		order.setSettleOrderId("STL" + String.format("%09d", settleSeq++));
		order.setSettleTime(new Date());
		BigDecimal amt = BigDecimal.ZERO;
		BigDecimal fee = BigDecimal.ZERO;
		for (TxnRecord record : pending) {
			SETTLED.put(record.getTxnId(), order.getSettleOrderId());
			if (!undone(record.getTxnId())) {
				amt = amt.add(record.getSalesAmt());
				if (record.getTxnFee() != null) {
					fee = fee.add(record.getTxnFee());
				}
			}
		}
		order.setSettleAmt(amt.subtract(fee));
		order.setSettleFee(fee);
		order.setTxnCount(pending.size());
		order.setSettleStatus("S");
		order.setSettleAccountNo(settleAccountNo);
		SETTLE_ORDERS.add(0, order);
		return order;
	}

	/**
	 * Settlement orders, newest first.
	 */
	public static synchronized List<SettleOrder> settleOrders() {
		return new ArrayList<SettleOrder>(SETTLE_ORDERS);
	}

	public static synchronized void keepICData(String txnId, String icDataBase64) {
		IC_DATA.put(txnId, icDataBase64);
	}

	/** The chip data kept with the payment, or null. */
	public static synchronized String icData(String txnId) {
		return IC_DATA.get(txnId);
	}

	public static synchronized void clear() {
		TXNS.clear();
		IC_DATA.clear();
		REFUNDS.clear();
		SETTLED.clear();
		SETTLE_ORDERS.clear();
	}
}
