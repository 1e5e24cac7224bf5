// Stands in for the server's transaction statistics service (TxnDataService): the time list by
// month, the list by card, one record and the filter definitions, over the session merchant's
// records in StubTxnStore.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ac.term.api.txn.data.GetTxnCardStatsRecordsResponse;
import me.andpay.ac.term.api.txn.data.GetTxnFieldDefineSetRequest;
import me.andpay.ac.term.api.txn.data.GetTxnFieldDefineSetResponse;
import me.andpay.ac.term.api.txn.data.GetTxnStatsRecordsRequest;
import me.andpay.ac.term.api.txn.data.GetTxnStatsRecordsResponse;
import me.andpay.ac.term.api.txn.data.TermTxnRecord;
import me.andpay.ac.term.api.txn.data.TxnCardStatsRecord;
import me.andpay.ac.term.api.txn.data.TxnDataService;
import me.andpay.ac.term.api.txn.data.TxnFieldDefine;
import me.andpay.ac.term.api.txn.data.TxnFieldDefineSet;
import me.andpay.ac.term.api.txn.data.TxnStatsRecord;
import me.andpay.ti.base.AppBizException;

/**
 * Query params: maxTxnId/minTxnId page bounds, month (yyyyMM), type (txn type), status (flag),
 * shortCardNo, cardTailNo (the card number's last digits); "all" or blank does not filter.
 */
public class StubTxnDataService implements TxnDataService {

	private static boolean given(Map<String, String> params, String key) {
		String v = params == null ? null : params.get(key);
		return v != null && v.trim().length() > 0 && !"all".equals(v);
	}

	private static String month(TxnRecord record) {
		return new SimpleDateFormat("yyyyMM").format(record.getTxnTime());
	}

	private static boolean matches(Map<String, String> params, TxnRecord r) {
		if (given(params, "maxTxnId") && r.getTxnId().compareTo(params.get("maxTxnId")) >= 0) {
			return false;
		}
		if (given(params, "minTxnId") && r.getTxnId().compareTo(params.get("minTxnId")) <= 0) {
			return false;
		}
		if (given(params, "month") && !params.get("month").equals(month(r))) {
			return false;
		}
		if (given(params, "type") && !params.get("type").equals(r.getTxnType())) {
			return false;
		}
		if (given(params, "status") && !params.get("status").equals(r.getTxnFlag())) {
			return false;
		}
		if (given(params, "shortCardNo") && !params.get("shortCardNo").equals(r.getShortPan())) {
			return false;
		}
		if (given(params, "cardTailNo") && (r.getShortPan() == null || !r.getShortPan().endsWith(params.get("cardTailNo").trim()))) {
			return false;
		}
		return true;
	}

	public GetTxnFieldDefineSetResponse getTxnFieldDefineSet(GetTxnFieldDefineSetRequest request) {
		Map<String, String> months = new LinkedHashMap<String, String>();
		months.put("all", "全部");
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < 3; i++) {
			months.put(new SimpleDateFormat("yyyyMM").format(c.getTime()), new SimpleDateFormat("M月").format(c.getTime()));
			c.add(Calendar.MONTH, -1);
		}
		Map<String, String> types = new LinkedHashMap<String, String>();
		types.put("all", "全部");
		types.put(StubTxnStore.TXN_TYPE_PURCHASE, "消费");
		types.put(StubTxnStore.TXN_TYPE_REFUND, "退款");
		Map<String, String> status = new LinkedHashMap<String, String>();
		status.put("all", "全部");
		status.put("S", "成功");
		status.put("F", "失败");

		List<TxnFieldDefine> defines = new ArrayList<TxnFieldDefine>();
		defines.add(define("month", "交易月份", months));
		defines.add(define("type", "交易类型", types));
		defines.add(define("status", "交易状态", status));
		TxnFieldDefineSet set = new TxnFieldDefineSet();
		set.setCategory("0");
		set.setTxnFieldDefines(defines);
		List<TxnFieldDefineSet> sets = new ArrayList<TxnFieldDefineSet>();
		sets.add(set);
		GetTxnFieldDefineSetResponse response = new GetTxnFieldDefineSetResponse();
		response.setTxnFieldDefineSets(sets);
		return response;
	}

	private static TxnFieldDefine define(String name, String alias, Map<String, String> options) {
		TxnFieldDefine define = new TxnFieldDefine();
		define.setFieldName(name);
		define.setFieldNameAlias(alias);
		define.setOptions(options);
		return define;
	}

	/**
	 * At most limit records, newest first, grouped by month; each month carries the total of the
	 * records that the query's filters keep (successful purchases where type or status is not
	 * given; a voided one is no longer successful, a refunded one counts nothing), over all pages.
	 */
	public GetTxnStatsRecordsResponse getTxnStatsRecords(GetTxnStatsRecordsRequest request) {
		int limit = request.getLimit() != null ? request.getLimit() : 20;
		List<TxnRecord> all = StubTxnQueries.mine();
		Map<String, TxnStatsRecord> byMonth = new LinkedHashMap<String, TxnStatsRecord>();
		int count = 0;
		for (TxnRecord r : all) {
			if (count >= limit) {
				break;
			}
			if (!matches(request.getQueryParams(), r)) {
				continue;
			}
			String month = month(r);
			TxnStatsRecord stats = byMonth.get(month);
			if (stats == null) {
				stats = new TxnStatsRecord();
				Map<String, String> data = new HashMap<String, String>();
				data.put("month", month);
				data.put("totalSalesAmt", monthTotal(all, month, request.getQueryParams()).toPlainString());
				stats.setStatsData(data);
				stats.setTermTxnRecords(new ArrayList<TermTxnRecord>());
				byMonth.put(month, stats);
			}
			stats.getTermTxnRecords().add(toTermTxnRecord(r));
			count++;
		}
		GetTxnStatsRecordsResponse response = new GetTxnStatsRecordsResponse();
		response.setTxnStatsRecords(new ArrayList<TxnStatsRecord>(byMonth.values()));
		return response;
	}

	private static BigDecimal monthTotal(List<TxnRecord> all, String month, Map<String, String> params) {
		Map<String, String> filters = new HashMap<String, String>();
		if (params != null) {
			filters.putAll(params);
		}
		filters.remove("maxTxnId");
		filters.remove("minTxnId");
		filters.put("month", month);
		if (!given(filters, "type")) {
			filters.put("type", StubTxnStore.TXN_TYPE_PURCHASE);
		}
		if (!given(filters, "status")) {
			filters.put("status", "S");
		}
		BigDecimal total = BigDecimal.ZERO;
		for (TxnRecord r : all) {
			if (matches(filters, r) && r.getSalesAmt() != null && !StubTxnStore.isRefunded(r.getTxnId())) {
				total = total.add(r.getSalesAmt());
			}
		}
		return total;
	}

	/**
	 * One record per card, in the order of each card's latest transaction.
	 */
	public GetTxnCardStatsRecordsResponse getTxnCardStatsRecords(GetTxnStatsRecordsRequest request) {
		Map<String, TxnCardStatsRecord> byCard = new LinkedHashMap<String, TxnCardStatsRecord>();
		for (TxnRecord r : StubTxnQueries.mine()) {
			if (r.getShortPan() == null || !matches(request.getQueryParams(), r)) {
				continue;
			}
			TxnCardStatsRecord card = byCard.get(r.getShortPan());
			if (card == null) {
				card = new TxnCardStatsRecord();
				card.setShortCardNo(r.getShortPan());
				card.setCardNoToken(r.getShortPan());
				Map<String, String> attrs = new HashMap<String, String>();
				attrs.put("title", r.getIssuerName());
				attrs.put("totalSalesAmt", "0");
				card.setExtAttrs(attrs);
				byCard.put(r.getShortPan(), card);
			}
			if (StubTxnStore.isRefundable(r)) {
				BigDecimal total = new BigDecimal(card.getExtAttrs().get("totalSalesAmt")).add(r.getSalesAmt());
				card.getExtAttrs().put("totalSalesAmt", total.toPlainString());
			}
		}
		GetTxnCardStatsRecordsResponse response = new GetTxnCardStatsRecordsResponse();
		response.setTxnCardStatsRecords(new ArrayList<TxnCardStatsRecord>(byCard.values()));
		return response;
	}

	public TermTxnRecord getTxnRecord(String txnId) throws AppBizException {
		TxnRecord r = StubTxnQueries.mine(txnId);
		return r == null ? null : toTermTxnRecord(r);
	}

	/**
	 * Status codes: "2" success, "4" failed, "3" refunded or voided, "1" in progress (the app opens
	 * no detail for it).
	 */
	static TermTxnRecord toTermTxnRecord(TxnRecord r) {
		TermTxnRecord t = new TermTxnRecord();
		t.setTxnId(r.getTxnId());
		t.setSalesAmt(r.getSalesAmt());
		t.setTxnType(r.getTxnType());
		t.setTxnTimeDesc(new SimpleDateFormat("MM-dd HH:mm").format(r.getTxnTime()));
		boolean refund = StubTxnStore.TXN_TYPE_REFUND.equals(r.getTxnType());
		if (StubTxnStore.isRefunded(r.getTxnId())) {
			t.setTxnStatus("3");
			t.setTxnStatusDesc("已退款");
		} else if (StubTxnStore.isReversed(r.getTxnId())) {
			t.setTxnStatus("3");
			t.setTxnStatusDesc("已撤销");
		} else if ("S".equals(r.getTxnFlag())) {
			t.setTxnStatus("2");
			t.setTxnStatusDesc(refund ? "退款成功" : "交易成功");
		} else if ("F".equals(r.getTxnFlag())) {
			t.setTxnStatus("4");
			t.setTxnStatusDesc("交易失败");
		} else {
			t.setTxnStatus("1");
			t.setTxnStatusDesc("处理中");
		}
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("title", refund ? "退款" : "刷卡消费");
		if (r.getIssuerName() != null || r.getShortPan() != null) {
			attrs.put("briefDesc1", (r.getIssuerName() == null ? "" : r.getIssuerName() + " ")
					+ (r.getShortPan() == null ? "" : r.getShortPan()));
		}
		t.setExtAttrs(attrs);
		return t;
	}
}
