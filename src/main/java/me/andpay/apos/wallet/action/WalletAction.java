/*
 * Serves three wallet requests from the action framework: account info, paged transaction history
 * and withdrawal. Each handler casts the request handler to the matching callback and reads its
 * inputs from named request parameters. It then calls the cash account services and passes the
 * result to the callback instead of returning a view, which is why every handler returns null. The
 * party id and login user name come from the shared AposContext.
 */
package me.andpay.apos.wallet.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.cas.CashAcct;
import me.andpay.ac.term.api.cas.CashAcctService;
import me.andpay.ac.term.api.cas.CawsApplyRequest;
import me.andpay.ac.term.api.cas.QueryCashAcctTxnCond;
import me.andpay.ac.term.api.cif.AccountWithdrawAgreement;
import me.andpay.ac.term.api.cif.AccountWithdrawAgreementService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.wallet.callback.QueryWalletAccountInfoCallback;
import me.andpay.apos.wallet.callback.QueryWalletTxnRecordCallback;
import me.andpay.apos.wallet.callback.WalletWithdrawCallback;
import me.andpay.apos.wallet.model.WalletAccountInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.BeanUtils;

/**
 * The ACTION_ constants equal the method names below, and callers pass them with DOMAIN to
 * EventRequest.open.
 */
@ActionMapping(domain = WalletAction.DOMAIN)
public class WalletAction extends MultiAction {
	
	public static final String DOMAIN = "wallet.action";
	
	public static final String ACTION_WALLET_WITHDRAW = "withdraw";
	public static final String ACTION_QUERY_WALLET_ACCOUNT_INFO = "queryWalletAccountInfo";
	public static final String ACTION_QUERY_WALLET_BALANCE_RECORD = "queryWalletBalanceRecord";
	
	public static final String PARA_WITH_DRAW = "paraWithDraw";
	public static final String PARA_VIR_ACCT_NO = "paraVirAcctNo";
	public static final String PARA_FIRST_RESULT = "paraFirstResult";
	public static final String PARA_MAX_SIZE = "paraMaxSize";
	public static final String PARA_QUERY_WALLET_RECORD_COND = "paraQueryWalletRecordCond";
	
	@Inject
	private AposContext aposContext;
	
	private CashAcctService cashAcctService;
	
	private AccountWithdrawAgreementService accountWithdrawAgreementService;
	
	
	public ModelAndView queryWalletAccountInfo(ActionRequest actionRequest) throws AppBizException {
		QueryWalletAccountInfoCallback callback = (QueryWalletAccountInfoCallback) actionRequest.getHandler();
		String virAcctNo = (String)actionRequest.getParameterValue(PARA_VIR_ACCT_NO);
		
		/*没有virAcctNo,查默认钱包*/
		WalletAccountInfo walletAccountInfo = new WalletAccountInfo();
		// With a blank account number, the default withdraw agreement supplies the number and,
		// through copyProperties, the other account fields. With a given number, only the two
		// balances are filled.
		if(StringUtil.isBlank(virAcctNo)) {
			AccountWithdrawAgreement accountWithDrawAgreement = accountWithdrawAgreementService.getAccountWithdrawAgreement();
			BeanUtils.copyProperties(accountWithDrawAgreement, walletAccountInfo);
			virAcctNo = accountWithDrawAgreement.getVirAcctNo();
		}
		
		CashAcct cashAcct = cashAcctService.getBalance(virAcctNo);
		// The available and total balances both come from the same getBalance call.
		walletAccountInfo.setAvailBalance(cashAcct.getAcctAvaliableBalance());
		walletAccountInfo.setTotalBalance(cashAcct.getAcctBalance());
		callback.queryWalletAccountInfoSuccess(walletAccountInfo);
		return null;
	}
	
	public ModelAndView queryWalletBalanceRecord(ActionRequest actionRequest) throws AppBizException {
		QueryWalletTxnRecordCallback callback = (QueryWalletTxnRecordCallback) actionRequest.getHandler();
		QueryCashAcctTxnCond queryCond = (QueryCashAcctTxnCond)actionRequest.getParameterValue(PARA_QUERY_WALLET_RECORD_COND);
		if(queryCond == null) {
			queryCond = new QueryCashAcctTxnCond();
		}
		// The holder id is always overwritten with the logged-in party's id, so any holder id set
		// by the caller is ignored.
		PartyInfo partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");
		queryCond.setAcctHolderId(partyInfo.getPartyId());
		
		// PARA_FIRST_RESULT must be present, because unboxing a missing value throws
		// NullPointerException. PARA_MAX_SIZE falls back to 5 when absent.
		long firstResult = (Long)actionRequest.getParameterValue(PARA_FIRST_RESULT);
		int maxSize = actionRequest.getParameterValue(PARA_MAX_SIZE) == null ? 5 : (Integer)actionRequest.getParameterValue(PARA_MAX_SIZE);
		callback.queryWalletBalanceRecordSuccess(cashAcctService.queryCashAcctTxns(queryCond, firstResult, maxSize));
		return null;
	}
	
	public ModelAndView withdraw(ActionRequest actionRequest) throws AppBizException {
		WalletWithdrawCallback callback = (WalletWithdrawCallback) actionRequest.getHandler();
		CawsApplyRequest applyRequest = (CawsApplyRequest)actionRequest.getParameterValue(PARA_WITH_DRAW);
		PartyInfo partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");
		// Owner and user name come from the session, replacing whatever the caller put in the
		// request.
		applyRequest.setOwner(partyInfo.getPartyId());
		String loginUserName = (String)aposContext.getAppConfig().getAttribute("login_his_user");
		applyRequest.setUserName(loginUserName);
		// If the trial call throws AppBizException, applyWithdraw is never reached and the
		// callback is not invoked. The trial's return value is not used.
		cashAcctService.trialApplyWithdraw(applyRequest);
		
		callback.withdrawSuccess(cashAcctService.applyWithdraw(applyRequest));
		return null;
	}
	
	
}
