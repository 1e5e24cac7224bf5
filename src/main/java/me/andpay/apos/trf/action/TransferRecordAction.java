package me.andpay.apos.trf.action;

import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Transfer records ("0001") that match the condition, under "vasTxnRecords".
 */
@ActionMapping(domain = TransferRecordAction.DOMAIN_NAME)
public class TransferRecordAction extends MultiAction {

	public static final String DOMAIN_NAME = "/trf/queryTransferRecord.action";

	public static final String QUERY_TRANSFER_RECORD = "queryTransferRecord";

	private VasTxnService vasTxnService;

	public ModelAndView queryTransferRecord(ActionRequest request) {
		ModelAndView mav = new ModelAndView();
		QueryVasTxnCond cond = (QueryVasTxnCond) request.getParameterValue("queryPartyApplyCond");
		cond.setVasTxnType("0001");
		mav.addModelValue("vasTxnRecords", vasTxnService.queryTxn(cond, 0, 10));
		return mav;
	}
}
