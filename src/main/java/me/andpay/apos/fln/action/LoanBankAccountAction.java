/*
 * Handles the loan flow's bank-card operations as named methods of one multi-action: updating a
 * bank account, listing supported banks, identifying a card from its number, searching branch
 * codes, and setting the default account. Each method takes its callback from the request handler
 * and its input from a named request parameter, calls a remote service and reports through the
 * callback, returning null. On exceptions the user message usually comes from ErrorMsgUtil with
 * the injected Application, and the exception goes to the collector. updateBankAccount and
 * querySupportedBanks also publish start, success and failed analytics events.
 */
package me.andpay.apos.fln.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.info.CardInfoService;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountQueryService;
import me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountService;
import me.andpay.ac.term.api.nglcs.service.bankacct.QuerySupportedBankRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.QuerySupportedBankResponse;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateBankAcctRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateBankAcctResponse;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.fln.callback.BankAccountUpdateCallback;
import me.andpay.apos.fln.callback.ParseCardCallback;
import me.andpay.apos.fln.callback.SearchBranchCallback;
import me.andpay.apos.fln.callback.SupportBanksCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = LoanBankAccountAction.DOMAIN_NAME)
public class LoanBankAccountAction extends MultiAction {
	/**
	 * Route this action is mapped under; each of the next five constants equals the name of one
	 * method below.
	 */
	public static final String DOMAIN_NAME ="/fln/loanBankAccount.action";

	public static final String LOAN_UPDATE_BANK_ACCOUNT = "updateBankAccount";

	public static final String LOAN_QUERY_SUPPORT_BANKS = "querySupportedBanks";

	public static final String PARSE_CARD_INFO = "parseCardInfo";

	public static final String QUERY_CNAPS_CODES = "queryCnapsCodes";
	
	public static final String UPDATE_DEFAULT_BANK = "updateDefaultBank";

	private BankAccountService bankAccountService;
	
	private BankAccountQueryService bankAccountQueryService;

	private CardInfoService cardInfoService;
	
	private PartyInfoService partyInfoService;

	/**
	 * Used here only as the first argument to ErrorMsgUtil.parseError when building user-facing
	 * failure messages.
	 */
	@Inject
	private Application application;
	
	/**
	 * Key under which updateDefaultBank reads its BankAccountInfo. updateBankAccount reads the
	 * literal key "bankAccountInfo" instead.
	 */
	public static final String PARAM_UPDATE_BANKINFO = "param_update_bankinfo";

	/**
	 * Copies number, holder mobile, card type and holder name into the update request. accountInfo
	 * must not be null, because it is read before the try, outside any catch.
	 */
	public ModelAndView updateBankAccount(ActionRequest request) {
		BankAccountUpdateCallback callback = (BankAccountUpdateCallback) request.getHandler();
		BankAccountInfo accountInfo = (BankAccountInfo) request.getParameterValue("bankAccountInfo");

		UpdateBankAcctRequest updateBankAccountRequest = new UpdateBankAcctRequest();
		updateBankAccountRequest.setBankAccountNo(accountInfo.getAccountNo());
		updateBankAccountRequest.setBankAcctHolderMobileNo(accountInfo.getAccountHolderMobileNo());
		updateBankAccountRequest.setBankAcctCardType(accountInfo.getCardType());
		updateBankAccountRequest.setBankAcctHolder(accountInfo.getAccountHolder());

		try {
			Map<String, String> eventParams = new HashMap<String, String>();
			eventParams.put("ACCT_NO", accountInfo.getAccountNo());
			eventParams.put("ACCT_HOLDER",accountInfo.getAccountHolder());
			eventParams.put("ACCT_HOLDER_MOBILE_NO",accountInfo.getAccountHolderMobileNo());
			EventPublisherManager.getInstance().publishOriginalEvent("u_fln_addCardPage_updateBankAccount_start",
					eventParams);
			// A response that is not successful still counts as a completed call. The callback
			// gets the server message and account id, and the success event below is published
			// with success=false plus the response code and message.
			UpdateBankAcctResponse response = bankAccountService.updateBankAccount(updateBankAccountRequest);
			if (response.isSuccess()) {
				callback.updateSuccess(String.valueOf(response.getIdBankAcct()));
			} else {
				callback.updateFailed(response.getRespMessage(), String.valueOf(response.getIdBankAcct()));
			}

			Map<String, String> resParams = new HashMap<String, String>();
			resParams.put("success", String.valueOf(response.isSuccess()));
			resParams.put("errorCode", response.getRespCode());
			resParams.put("errorMessage", response.getRespMessage());
			EventPublisherManager.getInstance().publishOriginalEvent("u_fln_addCardPage_updateBankAccount_success",
					resParams);
		} catch (Exception e) {
			// No account id is available after an exception, so null is passed where the
			// unsuccessful-response branch above passes one.
			callback.updateFailed(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()), null);
			Map<String, String> resParams = new HashMap<String, String>();
			resParams.put("message", e.getLocalizedMessage());
			EventPublisherManager.getInstance().publishOriginalEvent("u_fln_addCardPage_updateBankAccount_failed",
					resParams);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView querySupportedBanks(ActionRequest request) {
		SupportBanksCallback callback = (SupportBanksCallback) request.getHandler();
		QuerySupportedBankRequest queryRequest = (QuerySupportedBankRequest) request
				.getParameterValue("querySupportedBankRequest");
		try {
			EventPublisherManager.getInstance().publishOriginalEvent("u_fln_bankInfoPage_querySupportedBanks_start",
					null);
			QuerySupportedBankResponse response = bankAccountQueryService.querySupportedBanks(queryRequest);
			// Banks are cached in the level-1 context under "fln_support_banks" only when the list
			// is non-empty. A null or empty list skips both the cache and the success event but is
			// still handed to querySuccess.
			if (null != response.getBanks() && 0 < response.getBanks().size()) {
				request.getContext(1).setAttribute("fln_support_banks", response.getBanks());
				Map<String, String> resParams = new HashMap<String, String>();
				resParams.put("banks", response.getBanks().toString());
				EventPublisherManager.getInstance().publishOriginalEvent("u_fln_bankInfoPage_querySupportedBanks_success",
						resParams);
			}

			// Only this method tolerates a null callback. The query then still runs and caches its
			// results, but no one is notified.
			if (callback != null) {
				callback.querySuccess(response.getBanks());
			}

		} catch (Exception e) {
			if (callback != null) {

				// Network failures get a dedicated callback. Other failures pass the exception's
				// raw localized message rather than a parsed one.
				if (ErrorMsgUtil.isNetworkError(e)) {
					callback.networkError();
				} else {
					callback.queryFailed(e.getLocalizedMessage());
				}
			}
			Map<String, String> resParams = new HashMap<String, String>();
			resParams.put("message", e.getLocalizedMessage());
			EventPublisherManager.getInstance().publishOriginalEvent("u_fln_bankInfoPage_querySupportedBanks_failed",
					resParams);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * Looks up card details for the number stored under "cardNumber" and gives the service result
	 * to parseSuccess. Failures are reported as a parsed message and collected.
	 */
	public ModelAndView parseCardInfo(ActionRequest request) {
		ParseCardCallback callback = (ParseCardCallback) request.getHandler();
		String cardNo = (String) request.getParameterValue("cardNumber");

		try {
			callback.parseSuccess(cardInfoService.parseCardInfo(cardNo));

		} catch (Exception e) {
			String errorMsg = ErrorMsgUtil.parseError(application,e,e.getLocalizedMessage());
			callback.parseFailed(errorMsg);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * Searches bank branch codes using the condition stored under "queryCnapsCodeCond". It follows
	 * the same success and failure pattern as parseCardInfo.
	 */
	public ModelAndView queryCnapsCodes(ActionRequest request) {
		SearchBranchCallback callback = (SearchBranchCallback) request.getHandler();
		QueryCnapsCodeCond queryCond = (QueryCnapsCodeCond) request.getParameterValue("queryCnapsCodeCond");
		try {
			callback.searchSuccess(partyInfoService.queryCnapsCodes(queryCond));
		} catch (Exception e) {
			String errorMsg = ErrorMsgUtil.parseError(application,e,e.getLocalizedMessage());
			callback.searchFailed(errorMsg);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
	
	/**
	 * Marks an existing account, identified by its id and card type, as the default. Both success
	 * and failure go through the same callback type that updateBankAccount uses, via its
	 * default-specific methods.
	 */
	public ModelAndView updateDefaultBank(ActionRequest request) {
		BankAccountUpdateCallback callback = (BankAccountUpdateCallback)request.getHandler();
		BankAccountInfo accountInfo = (BankAccountInfo)request.getParameterValue(PARAM_UPDATE_BANKINFO);
		UpdateDefaultBankAcctRequest para = new UpdateDefaultBankAcctRequest();
		para.setIdBankAcct(accountInfo.getIdBankAccount());
		para.setBankAcctCardType(accountInfo.getCardType());
		try {
			UpdateDefaultBankAcctResponse resp = bankAccountService.updateDefaultBankAccount(para);
			// A null response is treated as a failure with a fixed binding-failed message instead
			// of letting the isSuccess call throw.
			if(resp==null) {
				callback.updateDefaultFail("银行卡绑定失败,请稍后重试");
			}
			//请求成功
			else if(resp.isSuccess()) {
				callback.updateDefaultSuccess(resp);
			}
			//请求失败
			else {
				callback.updateDefaultFail(resp.getRespMessage());
			}
		}catch (AppBizException e) {
			callback.updateDefaultFail(e.getLocalizedMessage());
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}catch (Exception e) {
			callback.updateDefaultFail(ErrorMsgUtil.parseError(application,e));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
