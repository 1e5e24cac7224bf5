/*
 * Changes the merchant's business address. changeAddress reads the detail address and password
 * from the request and puts them in an UpdateBusinessInfoRequest. It swaps in an RSA-encrypted
 * password when encryption gives a non-blank result, then sends the request through the party info
 * service. The result goes to the AddressChangeCallback that the request carries as its handler.
 * Failures are also handed to the exception collector.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.UpdateBusinessInfoRequest;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.apos.scm.callback.AddressChangeCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = AddressChangeAction.DOMAIN_NAME)
public class AddressChangeAction extends MultiAction {
	public static final String PASSWORD = "password";
	public static final String DETAILADDRESS = "detailAddress";

	public static final String CHANGE_ADDRESS = "changeAddress";
	public static final String DOMAIN_NAME = "/scm/addressChange.action";

	private PartyInfoService partyInfoService;

	@Inject
	private Application application;

    private UserAuthService userAuthService;
	
	/**
	 * Always returns an empty ModelAndView; the outcome reaches the caller only through
	 * changeSuccess or changeFaild on the handler.
	 */
	public ModelAndView changeAddress(ActionRequest request) {
		ModelAndView mv = new ModelAndView();
		
		AddressChangeCallback callback = (AddressChangeCallback) request
				.getHandler();

		String detailAddress = (String) request
				.getParameterValue(DETAILADDRESS);

		String password = (String) request
				.getParameterValue(PASSWORD);

		UpdateBusinessInfoRequest ubr = new UpdateBusinessInfoRequest();
		ubr.setPlaceAddress(detailAddress);
		ubr.setPassword(password);
		// Mutates ubr in place, so the password that reaches updateBusinessInfo is the encrypted
		// one whenever encryption succeeded.
		this.buildEncrtptBuinessInfoRequest(ubr);

		try {
			this.partyInfoService.updateBusinessInfo(ubr);
			
			callback.changeSuccess();
			
		} catch (AppBizException e) {
			// Business exceptions show their own localized message; every other Throwable below is
			// turned into a message by ErrorMsgUtil.parseError.
			callback.changeFaild(e.getLocalizedMessage());
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
			
		} catch (Throwable e) {
			callback.changeFaild(ErrorMsgUtil.parseError(application, e));
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
		
		}

		return mv;
		
	}
	
	/**
	 * If passwordEncrypt returns a blank string, the plain password stays in the request and the
	 * transferEncrypted flag is left unset.
	 */
	private void buildEncrtptBuinessInfoRequest(UpdateBusinessInfoRequest ubir) {
		String encryptedPassword = RSAUtil.passwordEncrypt(this.userAuthService, ubir.getPassword(), application);

		if (StringUtil.isNotBlank(encryptedPassword)) {
			ubir.setPassword(encryptedPassword);
			ubir.setTransferEncrypted(true);
		}
	}
}
