// Stands in for the app's server: same-day (T0) settlement of a merchant's purchases, over the
// purchases kept by StubTxnStore, with the applications kept in memory.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.tpz.QueryT0StlInfoRequest;
import me.andpay.ac.term.api.tpz.QueryT0StlRecordCond;
import me.andpay.ac.term.api.tpz.T0StlRecord;
import me.andpay.ac.term.api.tpz.T0StlRequest;
import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.ac.term.api.tpz.T0StlService;
import me.andpay.ac.term.api.tpz.T0TxnsStlRequest;
import me.andpay.ac.term.api.tpz.UsableT0StlInfo;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ti.base.AppBizException;

/**
 * Unrefunded purchases of the session's merchant that are not settled T0 yet can be applied for;
 * the service fee is the merchant's T0 rate of the amount plus its fixed fee a transaction, within a
 * quota of 50000 a merchant.
 */
public class StubT0StlService implements T0StlService {

	static final BigDecimal QUOTA = new BigDecimal("50000.00");

	/** The T0 service fee of the session's merchant for the amount of the given transactions. */
	static BigDecimal srvFee(BigDecimal amt, int txnCount) {
		StubMerchantStore.Merchant merchant;
		try {
			merchant = StubMerchantStore.current();
		} catch (AppBizException e) {
			throw new IllegalStateException(e);
		}
		return amt.multiply(merchant.t0SrvFeeRate).add(merchant.t0FixedExtFee.multiply(new BigDecimal(txnCount)))
				.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	private static final Map<String, List<T0StlRecord>> RECORDS = new ConcurrentHashMap<String, List<T0StlRecord>>();

	private static final Set<String> SETTLED = java.util.Collections.synchronizedSet(new HashSet<String>());

	public UsableT0StlInfo getUsableT0StlInfo() {
		return usableInfo(enableTxns());
	}

	public UsableT0StlInfo getUsableT0StlInfoByTxns(QueryT0StlInfoRequest request) throws AppBizException {
		return usableInfo(selected(request.getTxnIds()));
	}

	public List<TxnRecord> queryEnableT0StlTxn(QueryTxnCond queryTxnCond, long start, int size) {
		List<TxnRecord> txns = enableTxns();
		int from = (int) Math.min(start, txns.size());
		int to = size < 0 ? txns.size() : Math.min(txns.size(), from + size);
		return new ArrayList<TxnRecord>(txns.subList(from, to));
	}

	public T0StlResponse applyT0Settle(T0StlRequest t0StlRequest) throws AppBizException {
		return settle(enableTxns());
	}

	public T0StlResponse applyTxnsT0Settle(T0TxnsStlRequest t0TxnsStlRequest) throws AppBizException {
		return settle(selected(t0TxnsStlRequest.getTxnIds()));
	}

	public List<T0StlRecord> queryT0StlRecord(QueryT0StlRecordCond queryT0StlRecordCond, long start, int size) {
		List<T0StlRecord> records = records();
		int from = (int) Math.min(start, records.size());
		int to = size < 0 ? records.size() : Math.min(records.size(), from + size);
		return new ArrayList<T0StlRecord>(records.subList(from, to));
	}

	public static void clear() {
		RECORDS.clear();
		SETTLED.clear();
	}

	private T0StlResponse settle(List<TxnRecord> txns) throws AppBizException {
		UsableT0StlInfo info = usableInfo(txns);
		if (txns.isEmpty()) {
			throw new AppBizException("T0.001", "没有可申请即时到账的交易");
		}
		if (info.getTxnAmts().compareTo(remainQuota()) > 0) {
			throw new AppBizException("T0.002", "即时到账额度不足");
		}
		for (TxnRecord txn : txns) {
			SETTLED.add(txn.getTxnId());
		}
		T0StlRecord record = new T0StlRecord();
		record.setIdT0StlCtrl(String.valueOf(System.nanoTime()));
		record.setCrtTime(new Date());
		record.setAmt(info.getTxnAmts());
		record.setSrvFee(info.getSrvFees());
		record.setTxnFee(info.getTxnFees());
		record.setStatus("S");
		record.setStatusMessage("已到账");
		records().add(0, record);
		T0StlResponse response = new T0StlResponse();
		response.setRespCode("TXN.000");
		response.setRespMsg("申请成功");
		response.setSumSrvFee(info.getSrvFees());
		response.setSumTxnFee(info.getTxnFees());
		return response;
	}

	private UsableT0StlInfo usableInfo(List<TxnRecord> txns) {
		BigDecimal amts = BigDecimal.ZERO;
		BigDecimal txnFees = BigDecimal.ZERO;
		Set<String> txnIds = new HashSet<String>();
		for (TxnRecord txn : txns) {
			amts = amts.add(txn.getSalesAmt());
			txnFees = txnFees.add(txn.getTxnFee() == null ? BigDecimal.ZERO : txn.getTxnFee());
			txnIds.add(txn.getTxnId());
		}
		UsableT0StlInfo info = new UsableT0StlInfo();
		info.setOnlyICTxn(false);
		info.setRemainQuota(remainQuota());
		info.setTxnAmts(amts);
		info.setTxnFees(txnFees);
		info.setSrvFees(txns.isEmpty() ? BigDecimal.ZERO : srvFee(amts, txns.size()));
		info.setTxnCount(txns.size());
		info.setTxnIds(txnIds);
		info.setIsEnableT0Stl(!txns.isEmpty());
		return info;
	}

	private BigDecimal remainQuota() {
		BigDecimal used = BigDecimal.ZERO;
		for (T0StlRecord record : records()) {
			used = used.add(record.getAmt());
		}
		return QUOTA.subtract(used);
	}

	private List<TxnRecord> enableTxns() {
		String partyId = String.valueOf(StubServer.session().get("partyId"));
		List<TxnRecord> txns = new ArrayList<TxnRecord>();
		for (TxnRecord txn : StubTxnStore.all()) {
			if (StubTxnStore.TXN_TYPE_PURCHASE.equals(txn.getTxnType()) && "S".equals(txn.getTxnFlag())
					&& partyId.equals(txn.getTxnPartyId())
					&& !StubTxnStore.isRefunded(txn.getTxnId()) && !SETTLED.contains(txn.getTxnId())) {
				txns.add(txn);
			}
		}
		return txns;
	}

	private List<TxnRecord> selected(List<String> txnIds) {
		List<TxnRecord> txns = new ArrayList<TxnRecord>();
		for (TxnRecord txn : enableTxns()) {
			if (txnIds != null && txnIds.contains(txn.getTxnId())) {
				txns.add(txn);
			}
		}
		return txns;
	}

	private static List<T0StlRecord> records() {
		String partyId = String.valueOf(StubServer.session().get("partyId"));
		List<T0StlRecord> records = RECORDS.get(partyId);
		if (records == null) {
			RECORDS.putIfAbsent(partyId, java.util.Collections.synchronizedList(new ArrayList<T0StlRecord>()));
			records = RECORDS.get(partyId);
		}
		return records;
	}
}
