package me.andpay.apos.lam.action;

import me.andpay.ac.term.api.sec.TermSecurityService;
import me.andpay.apos.lam.callback.GenMsrKeysCallback;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Asks the server for new magnetic stripe reader keys.
 */
@ActionMapping(domain = GenMsrKeysAction.DOMAIN_NAME)
public class GenMsrKeysAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/genMsrKeys.action";

	public static final String GEN_MSR_KEYS = "genMsrKeys";

	private TermSecurityService termSecurityService;

	public ModelAndView genMsrKeys(ActionRequest request) {
		GenMsrKeysCallback callback = (GenMsrKeysCallback) request.getHandler();
		try {
			callback.genMrsKeysSuccess(termSecurityService.genMsrKeys());
		} catch (Throwable t) {
			if (ErrorMsgUtil.isNetworkError(t)) {
				callback.genMsrKeysNetworkerror();
			} else {
				callback.genMsrKesFaild();
			}
		}
		return null;
	}
}
