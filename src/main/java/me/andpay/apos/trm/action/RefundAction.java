package me.andpay.apos.trm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.txn.RefundRequest;
import me.andpay.ac.term.api.txn.RefundResponse;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 退款：先校验登录密码，通过后向服务端发起原交易的全额退款
 * <p>密码不对时 "checkResult" 为 false，"errorMsg" 带原因；网络错误和其它异常抛给回调处理。</p>
 */
@ActionMapping(domain = RefundAction.DOMAIN_NAME)
public class RefundAction extends MultiAction {

	public static final String DOMAIN_NAME = "/trm/refund.action";

	public static final String CHECK_PASSWORD = "checkPassword";

	public static final String REFUND = "refund";

	public static final String PARA_LOGIN_USER_FORM = "loginUserForm";

	public static final String PARA_REFUND_TXN = "refundTxn";

	@Inject
	private Application application;

	private UserAuthService userAuthService;

	private TxnService txnService;

	public ModelAndView checkPassword(ActionRequest request) {
		UserLoginForm form = (UserLoginForm) request.getParameterValue(PARA_LOGIN_USER_FORM);
		ModelAndView mv = new ModelAndView();
		check(form.getPassword(), mv);
		return mv;
	}

	public ModelAndView refund(ActionRequest request) throws AppBizException {
		UserLoginForm form = (UserLoginForm) request.getParameterValue(PARA_LOGIN_USER_FORM);
		PayTxnInfo txnInfo = (PayTxnInfo) request.getParameterValue(PARA_REFUND_TXN);
		ModelAndView mv = new ModelAndView();
		if (!check(form.getPassword(), mv)) {
			return mv;
		}
		RefundRequest refundRequest = new RefundRequest();
		refundRequest.setOrigTxnId(txnInfo.getTxnId());
		refundRequest.setRefundAmt(txnInfo.getSalesAmt());
		RefundResponse refundResponse = txnService.syncRefund(refundRequest);
		mv.addModelValue("refundResponse", refundResponse);
		return mv;
	}

	/**
	 * 能取得公钥时密码加密后校验
	 */
	private boolean check(String password, ModelAndView mv) {
		boolean result;
		String errorMsg = null;
		if (StringUtil.isBlank(password)) {
			result = false;
			errorMsg = "请输入登录密码";
		} else {
			try {
				String encryptPwd = RSAUtil.passwordEncrypt(userAuthService, password, application);
				if (StringUtil.isNotBlank(encryptPwd)) {
					result = userAuthService.checkEnPassword(encryptPwd);
				} else {
					result = userAuthService.checkPassword(password);
				}
				if (!result) {
					errorMsg = "密码错误，请重新输入";
				}
			} catch (AppBizException e) {
				result = false;
				errorMsg = e.getMessage();
			}
		}
		mv.addModelValue("checkResult", result);
		mv.addModelValue("errorMsg", errorMsg);
		return result;
	}
}
