/*
 * Handles remote transaction queries and reports results through the handler object carried by
 * each request; every public handler returns null. Statistics grouped by time or by card go
 * through the data service, single transactions through the transaction service, and campaigns
 * through the campaign service. Each handler reads its input from a named request parameter, calls
 * the service, converts the result and calls a success callback. On error it calls a network-error
 * callback for network or timeout failures and a failure callback otherwise, then hands the
 * throwable to the exception collector.
 */
package me.andpay.apos.tqm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.ac.term.api.txn.data.GetTxnCardStatsRecordsResponse;
import me.andpay.ac.term.api.txn.data.GetTxnStatsRecordsRequest;
import me.andpay.ac.term.api.txn.data.GetTxnStatsRecordsResponse;
import me.andpay.ac.term.api.txn.data.TermTxnRecord;
import me.andpay.ac.term.api.txn.data.TxnCardStatsRecord;
import me.andpay.ac.term.api.txn.data.TxnDataService;
import me.andpay.ac.term.api.txn.data.TxnStatsRecord;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.dao.PayTxnInfoConvert;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.callback.GetCampaignCallBack;
import me.andpay.apos.tqm.callback.QuerySingleTxnCallback;
import me.andpay.apos.tqm.callback.QueryTxnBankCallback;
import me.andpay.apos.tqm.callback.QueryTxnCallback;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.tqm.model.TermTxnRecordClient;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = NewQueryTxnAction.DOMAIN_NAME)
public class NewQueryTxnAction extends MultiAction {

	public static final String DOMAIN_NAME = "/tqm/newQueryTxn.action";

	/**
	 * Each of the *_LIST, *_REMOTE and GET_CAMPAIGN values equals the name of a handler method
	 * below.
	 */
	public static final String QUERY_TXN_TIME_LIST = "queryTxnTimeList";

	public static final String QUERY_TXN_CARD_LIST = "queryTxnCardList";

	/**
	 * Parameter key for the GetTxnStatsRecordsRequest used by both statistics queries.
	 */
	public static final String QUERY_CONDITION_PARA = "queryConditionPara";

	/**
	 * Parameter key for the QueryConditionForm used by both single-transaction queries.
	 */
	public static final String QUERY_CONDITION_FORM = "queryConditionForm";

	public static final String QUERY_SINGLE_TXN_BY_REMOTE = "querySingleTxnByRemote";

	public static final String QUERY_SINGLETXN_AND_TXNRECORD_BY_REMOTE = "querySingleTxnAndTxnRecordByRemote";

	public static final String GET_CAMPAIGN = "getCampaign";

	/**
	 * Parameter key for the QueryCampaignRequest read by getCampaign.
	 */
	public static final String GET_CAMPAIGN_PARA = "getCampaignPara";

	private TxnService txnService;

	private TxnDataService txnDataService;

	private CampaignService campaignService;

	@Inject
	private Application application;

	/**
	 * Fetches time-grouped statistics and flattens them into a single list of per-transaction
	 * rows, each tagged with its group's month and month total.
	 */
	public ModelAndView queryTxnTimeList(ActionRequest request) {
		QueryTxnCallback handler = (QueryTxnCallback) request.getHandler();

		// The caller's request object is changed in place: its limit and category are overwritten
		// before the call.
		GetTxnStatsRecordsRequest datareq = (GetTxnStatsRecordsRequest) request.getParameterValue(QUERY_CONDITION_PARA);
		// 设置最大查询条数
		datareq.setLimit(TqmProvider.TQM_CONST_MAX_COUNTS);
		// 设置查询类型：时间类型
		datareq.setCategory("0");

		try {
			GetTxnStatsRecordsResponse datares = this.txnDataService.getTxnStatsRecords(datareq);
			LinkedList<TermTxnRecordClient> recordList = this.convertResponseToLocalResponse(datares);
			handler.queryTimeTxnSuccess(recordList);

		} catch (Throwable e) {
			// Network and timeout failures go to networkError; any other throwable goes to
			// queryTimeTxnFailed, including a cast error raised during conversion.
			if (ThrowableSense.isAssignThrowable(e, NetworkErrorException.class) || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
				handler.networkError();

			} else {
				handler.queryTimeTxnFailed();
			}
			// Collection runs after the callback on both branches.
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}

	/**
	 * No limit is set here, unlike the time query, so whatever limit the caller put on the request
	 * applies.
	 */
	public ModelAndView queryTxnCardList(ActionRequest request) {
		QueryTxnBankCallback handler = (QueryTxnBankCallback) request.getHandler();

		GetTxnStatsRecordsRequest datareq = (GetTxnStatsRecordsRequest) request.getParameterValue(QUERY_CONDITION_PARA);

		// 设置查询类型：信用卡类型
		datareq.setCategory("1");

		LinkedList<TxnCardStatsRecord> result = new LinkedList<TxnCardStatsRecord>();
		try {
			GetTxnCardStatsRecordsResponse datares = this.txnDataService.getTxnCardStatsRecords(datareq);
			// A null response or an empty list is still reported as success, with an empty list.
			if (datares != null && CollectionUtil.isNotEmpty(datares.getTxnCardStatsRecords())) {
				for (TxnCardStatsRecord record : datares.getTxnCardStatsRecords()) {
					result.addLast(record);

				}
			}
			handler.queryTxnBankSuccess(result);

		} catch (Throwable e) {
			if (ThrowableSense.isAssignThrowable(e, NetworkErrorException.class) || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
				handler.networkError();

			} else {
				handler.queryTxnBankFailed();
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * Each stats group adds its transactions in their own order. Month and total come from the
	 * group's stats map and are null when the map is empty or lacks the key, e.g. groups holding 3
	 * and 2 records give 5 rows, and the first 3 carry the first group's month.
	 */
	private LinkedList<TermTxnRecordClient> convertResponseToLocalResponse(GetTxnStatsRecordsResponse res) {
		LinkedList<TermTxnRecordClient> result = new LinkedList<TermTxnRecordClient>();

		List<TxnStatsRecord> l = res.getTxnStatsRecords();
		if (CollectionUtil.isNotEmpty(l)) {
			for (TxnStatsRecord record : l) {
				Map data = record.getStatsData();
				// 月份
				String month = MapUtil.isNotEmpty(data) && MapUtil.containsKey(data, "month") ? (String) MapUtil.get(data, "month") : null;
				// 月份金额汇总
				String totalSum = MapUtil.isNotEmpty(data) && MapUtil.containsKey(data, "totalSalesAmt") ? (String) MapUtil.get(data, "totalSalesAmt") : null;

				List<TermTxnRecord> itemList = record.getTermTxnRecords();
				// A group with no transactions adds no rows, so its month and total do not appear
				// in the result.
				if (CollectionUtil.isNotEmpty(itemList)) {
					for (TermTxnRecord item : itemList) {
						TermTxnRecordClient itemClient = this.convertToTermTxnRecordClient(item, month, totalSum);
						result.addLast(itemClient);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Looks up at most one transaction matching the form; finding none is reported through the
	 * same failed callback as a non-network error.
	 */
	public ModelAndView querySingleTxnByRemote(ActionRequest request) {
		QuerySingleTxnCallback handler = (QuerySingleTxnCallback) request.getHandler();

		QueryConditionForm form = (QueryConditionForm) request.getParameterValue(QUERY_CONDITION_FORM);

		try {
			// Offset 0 with maxSize 1 takes only the first record in "txnId-" order.
			List<PayTxnInfo> result = this.queryRemotePayTxnInfo(form, 1);
			if (CollectionUtil.isNotEmpty(result)) {
				handler.querySingleTxnSuccess(result.get(0));
			} else {
				handler.querySingleTxnFailed();

			}

		} catch (Exception e) {
			if (ThrowableSense.isAssignThrowable(e, NetworkErrorException.class) || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
				handler.networkError();

			} else {
				handler.querySingleTxnFailed();

			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}

	/**
	 * Does the same lookup as querySingleTxnByRemote, then attaches the detailed record for the
	 * form's transaction id.
	 */
	public ModelAndView querySingleTxnAndTxnRecordByRemote(ActionRequest request) {
		QuerySingleTxnCallback handler = (QuerySingleTxnCallback) request.getHandler();

		QueryConditionForm form = (QueryConditionForm) request.getParameterValue(QUERY_CONDITION_FORM);

		try {
			List<PayTxnInfo> result = this.queryRemotePayTxnInfo(form, 1);
			if (CollectionUtil.isNotEmpty(result)) {
				PayTxnInfo info = result.get(0);

				if (info != null) {
					// The detail is fetched by form.getTxnId(), not by the id of the matched
					// record, so both have to refer to the same transaction.
					TermTxnRecord termTxnRecord = this.txnDataService.getTxnRecord(form.getTxnId());

					// A null detail leaves the info without a record, and success is still
					// reported.
					if (termTxnRecord != null) {
						info.setTermTxnRecord(termTxnRecord);
					}
				}

				handler.querySingleTxnSuccess(result.get(0));
			} else {
				handler.querySingleTxnFailed();

			}

		} catch (Exception e) {
			if (ThrowableSense.isAssignThrowable(e, NetworkErrorException.class) || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
				handler.networkError();

			} else {
				handler.querySingleTxnFailed();
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}

	/**
	 * Converts the form into remote conditions, adds the amount when one was entered, and converts
	 * each returned record in order. A non-numeric amount makes BigDecimal throw
	 * NumberFormatException, which the callers report as a failure, not a network error.
	 */
	private List<PayTxnInfo> queryRemotePayTxnInfo(QueryConditionForm form, Integer maxSize) {
		QueryTxnCond cond = PayTxnInfoConvert.convertCondtion2RemoteCond(form);
		List<PayTxnInfo> resultList = new ArrayList<PayTxnInfo>();

		if (!StringUtil.isEmpty(form.getAmount()))
			cond.setSalesAmt(new BigDecimal(form.getAmount()));

		cond.setOrders("txnId-");
		// Offset 0, at most maxSize records, ordered by the "txnId-" string set above.
		List<TxnRecord> list = this.txnService.queryTxn(cond, 0l, maxSize);

		for (TxnRecord record : list) {
			PayTxnInfo info = PayTxnInfoConvert.convert(record);
			resultList.add(info);
		}
		return resultList;
	}

	private TermTxnRecordClient convertToTermTxnRecordClient(TermTxnRecord item, String month, String totalSum) {
		TermTxnRecordClient client = new TermTxnRecordClient();
		client.setMonth(month);
		client.setTotalSum(totalSum);
		client.setTermTxnRecord(item);

		return client;
	}

	/**
	 * Unlike the other handlers, a non-network failure passes a message parsed from the exception
	 * to the callback.
	 */
	public ModelAndView getCampaign(ActionRequest request) {
		GetCampaignCallBack callBack = (GetCampaignCallBack) request.getHandler();
		QueryCampaignRequest req = (QueryCampaignRequest) request.getParameterValue(GET_CAMPAIGN_PARA);
		try {
			// The service result is passed on directly, with no null or empty check.
			callBack.getCampaignSuccess(this.campaignService.getValidCamps(req));
		} catch (Exception e) {
			if (ThrowableSense.isAssignThrowable(e, NetworkErrorException.class) || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
				callBack.networkError();
			} else {
				callBack.getCampaignFailed(ErrorMsgUtil.parseError(this.application, e));
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);

		}
		return null;

	}
}
