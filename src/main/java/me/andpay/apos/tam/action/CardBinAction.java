package me.andpay.apos.tam.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.txn.ParseBinRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.callback.ParseBinCallback;
import me.andpay.apos.tam.form.CardBinRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.BeanUtils;

/**
 * 卡BIN解析：把读卡器送来的加密磁道交给服务端，取回卡号、卡类型和发卡行。
 */
@ActionMapping(domain = CardBinAction.DOMAIN_NAME)
public class CardBinAction extends MultiAction {

	public final static String DOMAIN_NAME = "/tam/cardbin.action";

	@Inject
	private TiApplication tiApplication;

	private TxnService txnService;

	public ModelAndView parseBin(ActionRequest request) {
		ParseBinCallback callback = (ParseBinCallback) request.getHandler();
		CardBinRequest cardBinRequest = (CardBinRequest) request.getParameterValue("cardBin_info");
		try {
			ParseBinRequest parseBinRequest = BeanUtils.copyProperties(ParseBinRequest.class, cardBinRequest);
			callback.dealSuccess(txnService.parseBin(parseBinRequest));
		} catch (Exception e) {
			callback.dealFailed(ErrorMsgUtil.parseError(tiApplication, e));
		}
		return null;
	}
}
