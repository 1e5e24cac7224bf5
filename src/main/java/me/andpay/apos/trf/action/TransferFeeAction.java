package me.andpay.apos.trf.action;

import android.app.Application;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.trf.callback.QueryTransferFeeCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Fee of a transfer to the payee given: the transfer ("0001") is sent without card data, and the
 * answer's content holds the amounts, the fee and its reference number.
 */
@ActionMapping(domain = TransferFeeAction.DOMAIN_NAME)
public class TransferFeeAction extends MultiAction {

	public static final String DOMAIN_NAME = "/trf/queryTransferFee.action";

	public static final String QUERY_TRANSFER_FEE = "queryTransferFee";

	@Inject
	private Application application;

	private VasTxnService vasTxnService;

	@SuppressWarnings("unchecked")
	public ModelAndView queryTransferFee(ActionRequest request) {
		QueryTransferFeeCallback callback = (QueryTransferFeeCallback) request.getHandler();
		try {
			Map<String, Object> payee = (Map<String, Object>) request.getParameterValue("transferMapTag");
			Map<String, String> content = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : payee.entrySet()) {
				if (entry.getValue() != null) {
					content.put(entry.getKey(), entry.getValue().toString());
				}
			}
			CommonVasTxnRequest txnRequest = new CommonVasTxnRequest();
			txnRequest.setVasTxnType("0001");
			txnRequest.setAmt((BigDecimal) request.getParameterValue("transferAmtTag"));
			txnRequest.setCur("CNY");
			txnRequest.setVasRequestContentObj(content);
			callback.queryTransferFeeSuccess(vasTxnService.processCommonTxn(txnRequest));
		} catch (Exception e) {
			callback.queryTransferFeeFaild(ErrorMsgUtil.parseError(application, e));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
