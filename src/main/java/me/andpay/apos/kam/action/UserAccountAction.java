/*
 * Routes account screens to UserAccountService. The query actions read a QueryUserAccountRequest
 * from the request, fetch accounts or account templates, and return them in a ModelAndView
 * together with the condition they used. The change actions (create, update, hide, show, delete)
 * and the statistics action instead cast the request's handler to a callback, pass the service
 * result straight to it, and return null. Their outcome therefore reaches the caller only through
 * that callback. Hide, show and delete each take an Integer account id under the parameter
 * idAccount, while create and update take full request objects.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.callback.UserAccountOperateCallback;
import me.andpay.apos.kam.callback.UserAccountStatisticsCallback;
import me.andpay.apos.kam.service.CreateUserAccountRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.apos.kam.service.UpdateUserAccountRequest;
import me.andpay.apos.kam.service.UserAccountService;
import me.andpay.apos.kam.service.UserAccountsStatistics;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 功能概要：账户信息控制器
 * 
 */
@ActionMapping(domain = UserAccountAction.DOMAIN_NAME)
public class UserAccountAction extends MultiAction {

	/**
	 * The framework maps this action under this domain. Each constant below holds exactly the name
	 * of the method it stands for.
	 */
	public static final String DOMAIN_NAME = "/kam/userAccount.action";

	public static final String QUERY_USER_ACCOUNTS = "queryUserAccounts";

	public static final String QUERY_HIDDEN_USER_ACCOUNTS = "queryHiddenUserAccounts";

	public static final String QUERY_ALL_ACCOUNTS_TEMPLATE = "queryAllAccountsTemplate";

	public static final String CREATE_ACCOUNT = "createAccount";

	public static final String UPDATE_ACCOUNT = "updateAccount";

	public static final String HIDDEN_ACCOUNT = "hiddenAccount";

	public static final String SHOW_ACCOUNT = "showAccount";

	public static final String DELETE_ACCOUNT = "deleteAccount";

	/**
	 * The value uses the plural "Accounts" to match the method name, unlike the constant's own
	 * name.
	 */
	public static final String GET_ACCOUNT_STATISTICS = "getAccountsStatistics";

	@Inject
	private UserAccountService userAccountService;

	public ModelAndView queryUserAccounts(ActionRequest request) {
		ModelAndView mav = new ModelAndView();

		// The condition goes to the service unchanged and is put back into the model under the
		// same key it was read from.
		QueryUserAccountRequest queryCodition = (QueryUserAccountRequest) request.getParameterValue("queryCodition");

		List<UserAccount> userAccounts = userAccountService.queryUserAccounts(queryCodition);

		mav.addModelValue("queryUserAccounts", userAccounts);
		mav.addModelValue("queryCodition", queryCodition);

		return mav;
	}

	public ModelAndView queryHiddenUserAccounts(ActionRequest request) {
		ModelAndView mav = new ModelAndView();

		QueryUserAccountRequest queryCodition = (QueryUserAccountRequest) request.getParameterValue("queryCodition");

		// This sets hidden on the caller's own condition object, so the flagged object is what
		// goes into the model. Results use the same model key as queryUserAccounts.
		queryCodition.setHidden(true);

		List<UserAccount> userAccounts = userAccountService.queryUserAccounts(queryCodition);

		mav.addModelValue("queryUserAccounts", userAccounts);
		mav.addModelValue("queryCodition", queryCodition);

		return mav;
	}

	public ModelAndView queryAllAccountsTemplate(ActionRequest request) {
		ModelAndView mav = new ModelAndView();

		// The template query ignores this condition; it is only carried through to the model.
		QueryUserAccountRequest queryCodition = (QueryUserAccountRequest) request.getParameterValue("queryCodition");

		List<AccountTemplate> templates = userAccountService.queryAccountTemplates();

		mav.addModelValue("queryAllAccountsTemplate", templates);
		mav.addModelValue("queryCodition", queryCodition);

		return mav;
	}

	public ModelAndView createAccount(ActionRequest request) {
		// The handler must be a UserAccountOperateCallback or this cast fails.
		UserAccountOperateCallback callback = (UserAccountOperateCallback) request.getHandler();

		CreateUserAccountRequest createUserAccountRequest = (CreateUserAccountRequest) request
				.getParameterValue("createUserAccountRequest");

		OperateResult userAccount = userAccountService.createUserAccount(createUserAccountRequest);

		// Whatever OperateResult the service returns is passed on unchecked. The null return means
		// this action supplies no view model.
		callback.addUserAccount(userAccount);

		return null;
	}

	public ModelAndView updateAccount(ActionRequest request) {
		UserAccountOperateCallback callback = (UserAccountOperateCallback) request.getHandler();

		UpdateUserAccountRequest updateUserAccountRequest = (UpdateUserAccountRequest) request
				.getParameterValue("updateUserAccountRequest");

		OperateResult userAccount = userAccountService.updateUserAccount(updateUserAccountRequest);

		callback.updateUserAccount(userAccount);

		return null;
	}

	public ModelAndView hiddenAccount(ActionRequest request) {
		UserAccountOperateCallback callback = (UserAccountOperateCallback) request.getHandler();

		Integer idAccount = (Integer) request.getParameterValue("idAccount");

		// Hiding, showing and deleting are keyed by the account id alone. Each one reports through
		// its own callback method.
		OperateResult userAccount = userAccountService.hiddenUserAccount(idAccount);

		callback.hiddenUserAccount(userAccount);

		return null;
	}

	public ModelAndView showAccount(ActionRequest request) {
		UserAccountOperateCallback callback = (UserAccountOperateCallback) request.getHandler();

		Integer idAccount = (Integer) request.getParameterValue("idAccount");

		OperateResult userAccount = userAccountService.showUserAccount(idAccount);

		callback.showUserAccount(userAccount);

		return null;
	}

	public ModelAndView deleteAccount(ActionRequest request) {
		UserAccountOperateCallback callback = (UserAccountOperateCallback) request.getHandler();

		Integer idAccount = (Integer) request.getParameterValue("idAccount");

		OperateResult userAccount = userAccountService.deleteUserAccount(idAccount);

		callback.deleteUserAccount(userAccount);

		return null;
	}

	public ModelAndView getAccountsStatistics(ActionRequest request) {
		// Statistics use a different callback type, so the handler for this action must implement
		// UserAccountStatisticsCallback rather than the operate callback.
		UserAccountStatisticsCallback callback = (UserAccountStatisticsCallback) request
				.getHandler();

		// Totals are requested for one party id, read as a String parameter.
		String partyId = (String) request.getParameterValue("partyId");

		// The statistics are passed on as they are, with no null handling.
		UserAccountsStatistics balance = userAccountService.getUserAccountTotalBalance(partyId);

		callback.statistics(balance);

		return null;
	}
}
