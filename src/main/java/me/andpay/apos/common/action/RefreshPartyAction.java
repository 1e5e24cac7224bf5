/*
 * Reloads the current party's privileges from the server and, depending on which payment features
 * PrivillegeUtil allows, refreshes the scan-code and fast-pay parameter sets kept in the app
 * context. refreshParty runs these steps in order, then passes the refreshed party to
 * ClientInitHelper and reports to the RefreshPartyCallback.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.fastpay.FastPayBindCardService;
import me.andpay.ac.term.api.txn.fastpay.GetFastPayParaSetRequest;
import me.andpay.ac.term.api.txn.scancode.ScanCodeOrderService;
import me.andpay.ac.term.api.txn.scancode.ScanCodeParaRequest;
import me.andpay.apos.common.callback.RefreshPartyCallback;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.lam.action.ClientInitHelper;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = RefreshPartyAction.DOMAIN_NAME)
public class RefreshPartyAction extends MultiAction {

	public static final String DOMAIN_NAME = "/common/refreshParty.action";

	public static final String REFRESH_PARTY = "refreshParty";

	private UserPartyAuthService userPartyAuthService;

	private FastPayBindCardService mFastPayBindCardService;

	private ScanCodeOrderService mScanCodeOrderService;

	@Inject
	private AposContext aposContext;

	@Inject
	private ClientInitHelper clientInitHelper;

	private Object mScancodeBizParaSet;

	public RefreshPartyAction() {
	}

	public ModelAndView refreshParty(ActionRequest request)
			throws RuntimeException {
		RefreshPartyCallback callback = (RefreshPartyCallback) request
				.getHandler();
		try {
			// 获取当前party,并刷新权限
			PartyInfo partyId = (PartyInfo) aposContext.getAppContext()
					.getAttribute("party");

			// With no "party" attribute in the app context there is nothing to refresh, so failure
			// is reported without any remote call.
			if (partyId != null) {
				Party party = userPartyAuthService.flushPrivileges(partyId.getPartyId());
				//1、如果是扫码支付商户, 需刷新扫码支付参数
				if (PrivillegeUtil.showScanCode(aposContext.getApplication())) {
					getScancodeBizParaSet();
				}
				//2、如果是快捷支付商户, 需刷新快捷支付参数
				if (PrivillegeUtil.showFastPay(aposContext.getApplication())) {
					getFastPayParaSet();
				}
				// Reached only after both optional parameter fetches succeed; an exception in
				// either skips this initialisation and reports failure instead.
				clientInitHelper.partyInfoInit(party);
				callback.refreshPartySuccess();
			} else {
				callback.refreshPartyFailed();
			}
		} catch (Exception e) {
			// Any exception, including one thrown by refreshPartySuccess, ends here and reports
			// failure.
			ExceptionCollectorManager.getInstance().collectException(e, request);
			callback.refreshPartyFailed();
		}
		return null;
	}

	/**
	 * 获取快捷支付配置参数
	 */
	private void getFastPayParaSet() {
		// Removed first so a null result leaves no stale set behind; if the service throws, the
		// attribute stays removed.
		aposContext.getAppContext().removeAttribute(
				"fastPayBizParaSet");

		GetFastPayParaSetRequest getFastPayParaSetRequest = new GetFastPayParaSetRequest();
		getFastPayParaSetRequest
				.setSettleType("0");

		BizParaSet bizParaSet = mFastPayBindCardService.getFastPayParaSet(getFastPayParaSetRequest);

		if (bizParaSet != null) {
			aposContext.getAppContext().setAttribute(
					"fastPayBizParaSet", bizParaSet);
		}
	}

	/**
	 * 获取扫码支付配置参数
	 */
	public void getScancodeBizParaSet() {
		// Follows the fast-pay refresh pattern: clear the attribute, fetch with an empty request,
		// store only a non-null set.
		aposContext.getAppContext().removeAttribute(
				"scanCodeBizParaSet");
		ScanCodeParaRequest config = new ScanCodeParaRequest();
		BizParaSet bizParaSet = mScanCodeOrderService.getScanCodeParaSet(config);
		if (bizParaSet != null) {
			aposContext.getAppContext().setAttribute(
					"scanCodeBizParaSet", bizParaSet);
		}
	}

}
