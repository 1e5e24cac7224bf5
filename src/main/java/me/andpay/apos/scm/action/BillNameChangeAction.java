/*
 * Renames the merchant's bill name. changeName takes the new name and the password from the
 * request and builds an UpdateBusinessInfoRequest. It encrypts the password when RSA encryption
 * gives a non-blank value, then submits the request through the party info service. The
 * BillNameChangeCallback found as the request handler hears about success or failure, and errors
 * are also passed to the exception collector.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.UpdateBusinessInfoRequest;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.apos.scm.callback.BillNameChangeCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = BillNameChangeAction.DOMAIN_NAME)
public class BillNameChangeAction extends MultiAction {
	public static final String NEW_NAME = "newName";
	public static final String PASSWORD = "password";
	public static final String REQUEST_CHANGE = "changeName";
	public static final String DOMAIN_NAME = "/scm/billNameChange.action";

	private PartyInfoService partyInfoService;

	@Inject
	private Application application;

    private UserAuthService userAuthService;

	/**
	 * Returns an empty ModelAndView in every case; the callback carries the real result.
	 */
	public ModelAndView changeName(ActionRequest request) {
		ModelAndView mv = new ModelAndView();
		
		BillNameChangeCallback callback = (BillNameChangeCallback)request.getHandler();
		String newName = (String)request.getParameterValue(NEW_NAME);
		String password = (String)request.getParameterValue(PASSWORD);
		UpdateBusinessInfoRequest ubr = new UpdateBusinessInfoRequest();
	
		ubr.setMerchantName(newName);
		ubr.setPassword(password);
		
		try {
			//使用公钥加密用户登陆密码
			buildEncrtptBuinessInfoRequest(ubr);
			this.partyInfoService.updateBusinessInfo(ubr);
			
			callback.changeSuccess();
			
		} catch (AppBizException e) {
			// AppBizException keeps its own localized text, while other Throwables get a message
			// built by ErrorMsgUtil.parseError from the application.
			callback.changeFaild(e.getLocalizedMessage());
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
			
		} catch (Throwable e) {
			callback.changeFaild(ErrorMsgUtil.parseError(application, e));
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
		
		}
		
		return mv;
		
	}
	
	/**
	 * The password and the transferEncrypted flag change together, and only when the encrypted
	 * value is not blank; otherwise the request goes out with the plain password and no flag.
	 */
	private void buildEncrtptBuinessInfoRequest(UpdateBusinessInfoRequest ubir) {
		String encryptedPassword = RSAUtil.passwordEncrypt(this.userAuthService, ubir.getPassword(), application);

		if (StringUtil.isNotBlank(encryptedPassword)) {
			ubir.setPassword(encryptedPassword);
			ubir.setTransferEncrypted(true);
		}
	}
	

}
