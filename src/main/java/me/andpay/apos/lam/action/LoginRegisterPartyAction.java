/*
 * Runs the self-registration steps: deciding the user's state, registering the party, setting the
 * initial password and fetching the device location. Each entry point reads its inputs and its
 * LoginRegisterPartyCallback handler from the ActionRequest and calls the remote registration
 * service. It returns null and reports the outcome only through the handler. Failures are split
 * into network errors and other server errors for the handler and are then passed to the exception
 * collector. The password is encrypted in place before it is sent, and the location result comes
 * back later through RegisterLocationCallback.
 */
package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.PartyResiterRequest;
import me.andpay.ac.term.api.open.PartySelfRegService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.LoginRegisterPartyCallback;
import me.andpay.apos.lam.callback.RegisterLocationCallback;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.search.GeoCoderSearchService;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;

@ActionMapping(domain = LoginRegisterPartyAction.DOMAIN_NAME)
public class LoginRegisterPartyAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/loginRegisterParty.action";

	/**
	 * Parameter keys under which callers put the request objects that applyParty and
	 * initialPassword read back.
	 */
	public static final String PARA_APPLY_PARTY_REQUEST = "paraApplyPartyRequest";

	public static final String PARA_INIT_PASSWORD_REQUEST = "paraInitPasswordRequest";

	/**
	 * Action names, which match the public method names below.
	 */
	public static final String GET_USER_STATE = "getUserState";

	public static final String APPLY_PARTY = "applyParty";

	public static final String INITIAL_PASSWORD = "initialPassword";

	public static final String GET_LOCATION_INFO = "getLocationInfo";

	@Inject
	private LocationService locationService;

	private PartySelfRegService partySelfRegService;

	@Inject
	private GeoCoderSearchService geoCoderSearchService;

	@Inject
	private Application application;

	private UserAuthService userAuthService;

	/**
	 * Combines the service's two yes/no answers into one numeric state for the handler; for
	 * example, needRegister true and needSettingPassword false ends at 10.
	 */
	public ModelAndView getUserState(ActionRequest actionRequest) {
		LoginRegisterPartyCallback callback = (LoginRegisterPartyCallback) actionRequest
				.getHandler();
		try {
			boolean needRegister = partySelfRegService.applyRegister();
			boolean needSettingPassword = partySelfRegService
					.applyInitPassword();
			// state codes: 7/10 when registration is needed, 8/9 otherwise
			int state = 8;
			if (needRegister) {
				state = 7;
				if (!needSettingPassword) {
					state = 10;
				}
			} else {
				if (needSettingPassword) {
					state = 9;
				}
			}
			callback.getUserState(state);
		} catch (Throwable e) {
			String errorMsg = ErrorMsgUtil.parseError(application, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(errorMsg);
			} else {
				callback.serverSystemError(errorMsg);
			}
			ExceptionCollectorManager.getInstance().collectException(e,
					actionRequest);
		}
		// The null ModelAndView is deliberate: results travel only through the callback.
		return null;
	}

	public ModelAndView applyParty(ActionRequest actionRequest) {
		// The start event is published before any input is read, so a failure event always follows
		// a start event.
		EventPublisherManager.getInstance().publishOriginalEvent(
				"u_lam_simpleRegister_start", null);
		PartyResiterRequest applyPartyRequest = (PartyResiterRequest) actionRequest
				.getParameterValue(PARA_APPLY_PARTY_REQUEST);
		// Surrounding whitespace is stripped from every string property of the request before it
		// is sent.
		BeanUtils.trimStringProperties(applyPartyRequest);
		LoginRegisterPartyCallback callback = (LoginRegisterPartyCallback) actionRequest
				.getHandler();
		try {
			// The success event is published only after applyPartySuccess returns, so an exception
			// thrown by the handler itself is reported as a failure.
			callback.applyPartySuccess(partySelfRegService
					.selfRegister(applyPartyRequest));
			EventPublisherManager.getInstance().publishOriginalEvent(
					"u_lam_simpleRegister_success", null);
		} catch (Throwable e) {
			String errorMsg = ErrorMsgUtil.parseError(application, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(errorMsg);
			} else {
				callback.serverSystemError(errorMsg);
			}
			// The failure event carries the same user-facing message that was given to the
			// handler.
			Map<String, String> context = new HashMap<String, String>();
			context.put("message", errorMsg);
			EventPublisherManager.getInstance().publishOriginalEvent(
					"u_lam_simpleRegister_failed", context);
			ExceptionCollectorManager.getInstance().collectException(e,
					actionRequest);
		}
		return null;
	}

	public ModelAndView initialPassword(ActionRequest actionRequest) {
		InitPasswordRequest paraInitPasswordRequest = (InitPasswordRequest) actionRequest
				.getParameterValue(PARA_INIT_PASSWORD_REQUEST);
		LoginRegisterPartyCallback callback = (LoginRegisterPartyCallback) actionRequest
				.getHandler();
		try {
			// Replaces the plain password on the same request object, so it must run before
			// setInitPassword sends that object.
			buildEncrtptInitPasswordRequest(paraInitPasswordRequest);
			callback.initialPasswordSuccess(partySelfRegService
					.setInitPassword(paraInitPasswordRequest));
		} catch (Throwable e) {
			String errorMsg = ErrorMsgUtil.parseError(application, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(errorMsg);
			} else {
				callback.serverSystemError(errorMsg);
			}
			ExceptionCollectorManager.getInstance().collectException(e,
					actionRequest);
		}
		return null;
	}

	/**
	 * Only starts an asynchronous location request; RegisterLocationCallback resolves the position
	 * and notifies the handler later.
	 */
	public ModelAndView getLocationInfo(ActionRequest actionRequest) {
		LoginRegisterPartyCallback callback = (LoginRegisterPartyCallback) actionRequest
				.getHandler();
		try {
			RegisterLocationCallback locationCallback = new RegisterLocationCallback(
					application.getApplicationContext(), geoCoderSearchService,
					callback);

			locationService.requestLocation(
					application.getApplicationContext(), locationCallback);
		} catch (Throwable e) {
			// A failure to start the request is only collected, and the handler gets no error
			// callback.
			ExceptionCollectorManager.getInstance().collectException(e,
					actionRequest);
		}
		return null;
	}

	/**
	 * When encryption yields a blank string, the plain password stays in the request and the
	 * transferEncrypted flag is not set.
	 */
	private void buildEncrtptInitPasswordRequest(InitPasswordRequest request) {
		String encrptPwd = RSAUtil.passwordEncrypt(userAuthService,
				request.getPassword(), application);
		if (StringUtil.isNotBlank(encrptPwd)) {
			request.setPassword(encrptPwd);
			request.setTransferEncrypted(true);
		}
	}
}
