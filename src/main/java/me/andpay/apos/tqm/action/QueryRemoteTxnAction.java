package me.andpay.apos.tqm.action;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.dao.PayTxnInfoConvert;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.DateUtil;

/**
 * 从服务端按条件查询交易列表
 * <p>结果放在 "txnList"（LinkedList&lt;PayTxnInfo&gt;，按交易号倒序），查询条件原样放回
 * "queryConditionForm"。出错时异常抛给调用方的回调处理。</p>
 */
@ActionMapping(domain = QueryRemoteTxnAction.DOMAIN_NAME)
public class QueryRemoteTxnAction extends MultiAction {

	public static final String DOMAIN_NAME = "/tqm/queryRemoteTxn.action";

	public static final String GET_TXN_LIST = "getTxnList";

	public static final String PARA_QUERY_CONDITION_FORM = "queryConditionForm";

	public static final String PARA_COUNTS = "counts";

	private TxnService txnService;

	public ModelAndView getTxnList(ActionRequest request) {
		QueryConditionForm form = (QueryConditionForm) request.getParameterValue(PARA_QUERY_CONDITION_FORM);
		Integer counts = (Integer) request.getParameterValue(PARA_COUNTS);
		if (counts == null) {
			counts = TqmProvider.TQM_CONST_MAX_COUNTS;
		}

		QueryTxnCond cond = PayTxnInfoConvert.convertCondtion2RemoteCond(form);
		if (StringUtil.isNotBlank(form.getAmount())) {
			cond.setSalesAmt(new BigDecimal(form.getAmount()));
		}
		// 日期文字换成当天的起止时间
		if (StringUtil.isNotBlank(form.getBeginDate())) {
			cond.setMinTxnTime(DateUtil.parse(TqmProvider.TQM_PARTTERN_DATETIME,
					form.getBeginDate() + " " + DateUtil.BEGINTIMES));
		}
		if (StringUtil.isNotBlank(form.getEndDate())) {
			cond.setMaxTxnTime(DateUtil.parse(TqmProvider.TQM_PARTTERN_DATETIME,
					form.getEndDate() + " " + DateUtil.ENDTIMES));
		}
		cond.setOrders("txnId-");

		List<TxnRecord> records = txnService.queryTxn(cond, 0l, counts);
		LinkedList<PayTxnInfo> txnList = new LinkedList<PayTxnInfo>();
		if (records != null) {
			for (TxnRecord record : records) {
				txnList.add(PayTxnInfoConvert.convert(record));
			}
		}

		ModelAndView mv = new ModelAndView();
		mv.addModelValue("txnList", txnList);
		mv.addModelValue("queryConditionForm", form);
		return mv;
	}
}
