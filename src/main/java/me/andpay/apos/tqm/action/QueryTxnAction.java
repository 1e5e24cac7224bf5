package me.andpay.apos.tqm.action;

import com.google.inject.Inject;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.dao.model.QueryPayTxnInfoCond;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 查询本机记录的交易
 * <p>按交易号、状态取本地库，新的在前；结果与服务端查询一样放在 "txnList" 和 "queryConditionForm"。</p>
 */
@ActionMapping(domain = QueryTxnAction.DOMAIN_NAME)
public class QueryTxnAction extends MultiAction {

	public static final String DOMAIN_NAME = "/tqm/queryTxn.action";

	public static final String GET_TXN_LIST = "getTxnList";

	@Inject
	private PayTxnInfoDao payTxnInfoDao;

	public ModelAndView getTxnList(ActionRequest request) {
		QueryConditionForm form = (QueryConditionForm) request.getParameterValue("queryConditionForm");
		Integer counts = (Integer) request.getParameterValue("counts");

		QueryPayTxnInfoCond cond = new QueryPayTxnInfoCond();
		cond.setTxnId(form.getTxnId());
		cond.setTxnStatus(form.getStatus());
		cond.setSorts("idTxn-");

		List<PayTxnInfo> infos = payTxnInfoDao.query(cond, 0,
				counts != null ? counts : TqmProvider.TQM_CONST_MAX_COUNTS);
		LinkedList<PayTxnInfo> txnList = new LinkedList<PayTxnInfo>();
		if (infos != null) {
			txnList.addAll(infos);
		}

		ModelAndView mv = new ModelAndView();
		mv.addModelValue("txnList", txnList);
		mv.addModelValue("queryConditionForm", form);
		return mv;
	}
}
