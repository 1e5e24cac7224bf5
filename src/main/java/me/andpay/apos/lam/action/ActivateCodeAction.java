package me.andpay.apos.lam.action;

import android.app.Application;
import android.content.Context;

import com.google.inject.Inject;

import java.io.FileOutputStream;
import java.io.IOException;

import me.andpay.ac.term.api.auth.TermAuthService;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.ActivateCodeCallback;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.callback.VertificationCodeByPhoneCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Activates the terminal certificate of the party kept under "activate_party_id": the server
 * signs it (with the SMS activation code on an untrusted device), the key store is saved in the
 * app's files and the merchant configuration is loaded with it.
 */
@ActionMapping(domain = ActivateCodeAction.DOMAIN_NAME)
public class ActivateCodeAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/activte.action";

	public static final String SEND_ACTIVATE_CODE = "sendActivateCode";

	public static final String SEND_ACTIVATE_VOICE_CODE = "sendActivateVoiceCode";

	public static final String SIGN_CERT_WITHOUT_ACTIVATE_CODE = "signCertWithoutActivateCode";

	public static final String ACTIVATE_CERT = "activateCert";

	public static final String PARA_ACTIVATE_CODE = "activateCode";

	@Inject
	private Application application;

	@Inject
	private ClientInitHelper clientInitHelper;

	private TermAuthService termAuthService;

	public ModelAndView sendActivateCode(ActionRequest request) {
		return sendCode(request, false);
	}

	public ModelAndView sendActivateVoiceCode(ActionRequest request) {
		return sendCode(request, true);
	}

	private ModelAndView sendCode(ActionRequest request, boolean voice) {
		VertificationCodeByPhoneCallback callback = (VertificationCodeByPhoneCallback) request.getHandler();
		String partyId = (String) request.getContext(1).getAttribute("activate_party_id");
		try {
			if (voice) {
				termAuthService.sendTermActVoiceCode(partyId);
			} else {
				termAuthService.sendTermActCode(partyId);
			}
			callback.vertificationCodeByPhoneSuccess();
		} catch (Throwable e) {
			String errorMsg = ErrorMsgUtil.parseError(application, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.vertificationCodeByPhoneNetworkError(errorMsg);
			} else {
				callback.vertificationCodeByPhoneFaild(errorMsg);
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * For a trusted device: no activation code is needed.
	 */
	public ModelAndView signCertWithoutActivateCode(ActionRequest request) {
		LoginCallback callback = (LoginCallback) request.getHandler();
		try {
			if (signCertAndInit(request, null)) {
				callback.signCertSuccess();
			} else {
				callback.loginFaild("\u53c2\u6570\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
		} catch (AppBizException abe) {
			callback.loginFaild(abe.getLocalizedMessage());
			ExceptionCollectorManager.getInstance().collectException(abe, request);
		} catch (Throwable t) {
			LogUtil.e(this.getClass().getName(), "sign cert error", t);
			if (ErrorMsgUtil.isNetworkError(t)) {
				callback.networkError(ErrorMsgUtil.parseError(application, t));
			} else {
				callback.loginFaild(ErrorMsgUtil.parseError(application, t));
				ExceptionCollectorManager.getInstance().collectException(t, request);
			}
		}
		return null;
	}

	/**
	 * For an untrusted device: the code sent by SMS is checked by the server while signing.
	 */
	public ModelAndView activateCert(ActionRequest request) {
		ActivateCodeCallback callback = (ActivateCodeCallback) request.getHandler();
		String activateCode = (String) request.getParameterValue(PARA_ACTIVATE_CODE);
		try {
			if (signCertAndInit(request, activateCode)) {
				callback.activateSuccess();
			} else {
				callback.activateFaild("\u53c2\u6570\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
		} catch (AppBizException abe) {
			callback.activateFaild(abe.getLocalizedMessage());
		} catch (Throwable t) {
			LogUtil.e(this.getClass().getName(), "activate error", t);
			if (ErrorMsgUtil.isNetworkError(t)) {
				callback.networkError(ErrorMsgUtil.parseError(application, t));
			} else {
				callback.activateFaild(ErrorMsgUtil.parseError(application, t));
				ExceptionCollectorManager.getInstance().collectException(t, request);
			}
		}
		return null;
	}

	private boolean signCertAndInit(ActionRequest request, String activateCode) throws AppBizException, IOException {
		TiContext tiContext = request.getContext(1);
		TiContext tiConfig = request.getContext(3);
		String partyId = (String) tiContext.getAttribute("activate_party_id");
		String loginName = (String) tiContext.getAttribute("login_curr_user");
		String ksPassword = (String) tiContext.getAttribute("key_store_password");

		byte[] keyStore = termAuthService.signTermCert(partyId, activateCode);
		DeviceInfo di = (DeviceInfo) tiContext.getAttribute("device_info");
		FileOutputStream out = application.openFileOutput(di.getAppCode() + "_" + partyId + "_apos.bks",
				Context.MODE_PRIVATE);
		try {
			out.write(keyStore);
		} finally {
			out.close();
		}
		di.setTrusted(String.valueOf(true));

		clientInitHelper.configClient(ksPassword, partyId);
		String versionCode = (String) tiConfig.getAttribute(loginName + partyId + "_term_data_version");
		return clientInitHelper.initTermParams(loginName, partyId, versionCode);
	}
}
