package me.andpay.apos.fln.action;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.inject.Inject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.Contact;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanPlanInfo;
import me.andpay.ac.term.api.nglcs.service.agreement.LoanAgreementService;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementRequest;
import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineRequest;
import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineResponse;
import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanRequest;
import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanResponse;
import me.andpay.ac.term.api.nglcs.service.apply.LoanApplyService;
import me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountQueryService;
import me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountService;
import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.ac.term.api.nglcs.service.basicInfo.BasicInfoService;
import me.andpay.ac.term.api.nglcs.service.calc.CalcLoanPlanRequest;
import me.andpay.ac.term.api.nglcs.service.calc.LoanCalcService;
import me.andpay.ac.term.api.nglcs.service.contract.LoanContractResponse;
import me.andpay.ac.term.api.nglcs.service.contract.LoanContractService;
import me.andpay.ac.term.api.nglcs.service.contract.LoanSendAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.LoanRecordQueryService;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanRequest;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanService;
import me.andpay.ac.term.api.nglcs.service.prod.LoanProductService;
import me.andpay.ac.term.api.nglcs.service.prod.QueryLoanProductRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailRequest;
import me.andpay.ac.term.api.nglcs.service.repay.RepayFastDdpRequest;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanFastDdpService;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanRequest;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanService;
import me.andpay.ac.term.api.nglcs.service.repay.RepayQueryService;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.fln.callback.ActiveLoanCallback;
import me.andpay.apos.fln.callback.AllBankCallback;
import me.andpay.apos.fln.callback.ApplyLoanCallback;
import me.andpay.apos.fln.callback.CalculateFeeCallback;
import me.andpay.apos.fln.callback.FlnAddRepayCardCallback;
import me.andpay.apos.fln.callback.FlnRepaySupportBankCallback;
import me.andpay.apos.fln.callback.FragmentApplyLoanCallback;
import me.andpay.apos.fln.callback.GetVerificationCodeCallback;
import me.andpay.apos.fln.callback.LoanInfoCallback;
import me.andpay.apos.fln.callback.PayLoanCallback;
import me.andpay.apos.fln.callback.QueryExtDataCallback;
import me.andpay.apos.fln.callback.QueryLoanDetailCallback;
import me.andpay.apos.fln.callback.QueryProtocolCallback;
import me.andpay.apos.fln.model.LoanInitModel;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Loan actions: credit line activation and loan applications, withdrawal, the loan records and
 * their repayment. Each method reports through the handler cast to its callback type and
 * returns null.
 */
@ActionMapping(domain = LoanAction.DOMAIN_NAME)
public class LoanAction extends MultiAction {

	public static final String DOMAIN_NAME = "/fln/queryLoanRecord.action";

	private LoanApplyService loanApplyService;

	private LoanRecordQueryService loanRecordQueryService;

	private LoanProductService loanProductService;

	private LoanCalcService loanCalcService;

	private LoanAgreementService loanAgreementService;

	private LoanContractService loanContractService;

	private PayLoanService payLoanService;

	private RepayLoanService repayLoanService;

	private RepayQueryService repayQueryService;

	private RepayLoanFastDdpService repayLoanFastDdpService;

	private BankAccountService bankAccountService;

	private BankAccountQueryService bankAccountQueryService;

	private BasicInfoService basicInfoService;

	@Inject
	private Application application;

	public ModelAndView activeCredit(ActionRequest request) {
		ActiveLoanCallback callback = (ActiveLoanCallback) request.getHandler();
		ActiveCreditLineRequest activeRequest = (ActiveCreditLineRequest) request.getParameterValue("active_credit_request");
		try {
			updateContactsIfNeed(request);
			ActiveCreditLineResponse response = loanApplyService.activeCreditLine(activeRequest);
			if (response.isSuccess()) {
				callback.activeLoanSuccess(response);
			} else {
				callback.activeLoanFail(response.getRespMessage());
			}
		} catch (Exception e) {
			callback.activeLoanFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * A rejected application still goes to applyLoanSuccess: the response tells its status.
	 */
	public ModelAndView applyLoan(ActionRequest request) {
		FragmentApplyLoanCallback callback = (FragmentApplyLoanCallback) request.getHandler();
		ApplyLoanRequest applyRequest = (ApplyLoanRequest) request.getParameterValue("loanRequest");
		try {
			updateContactsIfNeed(request);
			ApplyLoanResponse response = loanApplyService.applyLoan(applyRequest);
			callback.applyLoanSuccess(response);
		} catch (Exception e) {
			callback.applyLoanFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView queryLoanHistory(ActionRequest request) {
		ApplyLoanCallback callback = (ApplyLoanCallback) request.getHandler();
		try {
			callback.queryLoanHistorySuccess(loanRecordQueryService.queryLoanHistory());
		} catch (Exception e) {
			callback.queryLoanHistoryFail();
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView queryExtDataStatus(ActionRequest request) {
		QueryExtDataCallback callback = (QueryExtDataCallback) request.getHandler();
		QueryApplicantRequest queryRequest = (QueryApplicantRequest) request.getParameterValue("queryApplicantRequest");
		try {
			callback.getExtDataSuccess(loanRecordQueryService.queryLoanApplicantInfo(queryRequest));
		} catch (Exception e) {
			callback.getExtDataFailed(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * The products of the loan type, their plans for the whole remaining line and the default
	 * debit and credit cards, for the withdraw page.
	 */
	public ModelAndView getCrashingData(ActionRequest request) {
		PayLoanCallback callback = (PayLoanCallback) request.getHandler();
		QueryLoanProductRequest productRequest = (QueryLoanProductRequest) request.getParameterValue("param_product_request");
		CalcLoanPlanRequest calcRequest = (CalcLoanPlanRequest) request.getParameterValue("param_cal_request");
		try {
			LoanInitModel loanInitModel = new LoanInitModel();
			loanInitModel.setProducts(loanProductService.queryAvailableProducts(productRequest).getProducts());
			loanInitModel.setPlanInfos(loanCalcService.calcLoanPlan(calcRequest));
			loanInitModel.setDebitBankAccount(queryDefaultBankAccount("2"));
			loanInitModel.setCreditBankAccount(queryDefaultBankAccount("1"));
			callback.getCrashingDataSuccess(loanInitModel);
		} catch (Exception e) {
			callback.getCrashingDataFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	private BankAccountInfo queryDefaultBankAccount(String cardType) throws Exception {
		QueryBankAccountRequest queryRequest = new QueryBankAccountRequest();
		queryRequest.setCardType(cardType);
		QueryBankAccountResponse response = bankAccountQueryService.queryBankAccounts(queryRequest);
		if (response != null && response.getBankAccounts() != null) {
			for (BankAccountInfo info : response.getBankAccounts()) {
				if (info.isDefaultAcct()) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * The plans of the products already loaded, for the amount typed in.
	 */
	public ModelAndView calculateLoanPlan(ActionRequest request) {
		CalculateFeeCallback callback = (CalculateFeeCallback) request.getHandler();
		CalcLoanPlanRequest calcRequest = (CalcLoanPlanRequest) request.getParameterValue("paramCalcLoanPlan");
		LoanInitModel loanInitModel = (LoanInitModel) request.getParameterValue("param_calc_product");
		try {
			Map<Integer, LoanPlanInfo> planInfos = loanCalcService.calcLoanPlan(calcRequest);
			loanInitModel.setPlanInfos(planInfos);
			callback.calculateSuccess(loanInitModel);
		} catch (Exception e) {
			callback.calculateFailed(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView getAllBank(ActionRequest request) {
		AllBankCallback callback = (AllBankCallback) request.getHandler();
		QueryBankAccountRequest queryRequest = (QueryBankAccountRequest) request.getParameterValue("param_all_bank_request");
		try {
			callback.getSuccess(bankAccountQueryService.queryBankAccounts(queryRequest));
		} catch (Exception e) {
			callback.getFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView updateDefaultBank(ActionRequest request) {
		PayLoanCallback callback = (PayLoanCallback) request.getHandler();
		BankAccountInfo accountInfo = (BankAccountInfo) request.getParameterValue("param_update_bankinfo");
		UpdateDefaultBankAcctRequest updateRequest = new UpdateDefaultBankAcctRequest();
		updateRequest.setIdBankAcct(accountInfo.getIdBankAccount());
		updateRequest.setBankAcctCardType(accountInfo.getCardType());
		try {
			UpdateDefaultBankAcctResponse response = bankAccountService.updateDefaultBankAccount(updateRequest);
			if (response != null && response.isSuccess()) {
				callback.updateDefaultBankSuccess(response);
			} else {
				callback.updateDefaultBankFail(response == null ? "银行卡绑定失败,请稍后重试" : response.getRespMessage());
			}
		} catch (Exception e) {
			callback.updateDefaultBankFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView getVerificationCode(ActionRequest request) {
		GetVerificationCodeCallback callback = (GetVerificationCodeCallback) request.getHandler();
		LoanSendAuthCodeRequest sendRequest = (LoanSendAuthCodeRequest) request.getParameterValue("get_verification_param");
		try {
			LoanContractResponse response = loanContractService.sendAuthCode(sendRequest);
			if (response.isSuccess()) {
				callback.getVerificationSuccess();
			} else {
				callback.getVerificationFaild(response.getRespMessage());
			}
		} catch (Exception e) {
			callback.getVerificationFaild(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * A request with an auth code is paid with its verification.
	 */
	public ModelAndView payLoan(ActionRequest request) {
		PayLoanCallback callback = (PayLoanCallback) request.getHandler();
		PayLoanRequest payRequest = (PayLoanRequest) request.getParameterValue("loanRequest");
		try {
			PayLoanResponse response = StringUtil.isNotBlank(payRequest.getAuthCode())
					? payLoanService.payLoanWithVerify(payRequest) : payLoanService.payLoan(payRequest);
			if (response.isSuccess()) {
				callback.payLoanSuccess();
			} else {
				callback.payLoanFail(response.getRespMessage());
			}
		} catch (Exception e) {
			callback.payLoanFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView queryLoanAgreement(ActionRequest request) {
		ApplyLoanCallback callback = (ApplyLoanCallback) request.getHandler();
		QueryAgreementRequest queryRequest = (QueryAgreementRequest) request.getParameterValue("query_loan_agreement_request");
		AgreementConfig config = (AgreementConfig) request.getParameterValue("query_loan_agreement_agreementconfig");
		try {
			callback.queryLoanAgreementSuccess(loanAgreementService.queryAgreement(queryRequest), config);
		} catch (Exception e) {
			callback.queryLoanAgreementFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * The page at the "url" parameter, as text.
	 */
	public ModelAndView queryProtocol(ActionRequest request) {
		QueryProtocolCallback callback = (QueryProtocolCallback) request.getHandler();
		String url = (String) request.getParameterValue("url");
		try {
			Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
			if (response.isSuccessful()) {
				callback.queryProtocolSuccess(response.body().string());
			} else {
				response.body().close();
				callback.queryProtocolFailed("协议加载失败");
			}
		} catch (Exception e) {
			callback.queryProtocolFailed(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView queryLoanDetail(ActionRequest request) {
		QueryLoanDetailCallback callback = (QueryLoanDetailCallback) request.getHandler();
		QueryRepayDetailRequest queryRequest = (QueryRepayDetailRequest) request.getParameterValue("param_query_detail_request");
		try {
			callback.queryDetailSucess(repayQueryService.queryRepayDetail(queryRequest));
		} catch (Exception e) {
			callback.queryDetailFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView queryRepayFee(ActionRequest request) {
		QueryLoanDetailCallback callback = (QueryLoanDetailCallback) request.getHandler();
		QueryExtraFeeRequest feeRequest = (QueryExtraFeeRequest) request.getParameterValue("query_repay_fee_request");
		try {
			callback.queryRepayFeeSuccess(repayQueryService.queryRepayFee(feeRequest));
		} catch (Exception e) {
			callback.queryRepayFeeFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView queryPaymentInfo(ActionRequest request) {
		ApplyLoanCallback callback = (ApplyLoanCallback) request.getHandler();
		QueryPaymentRequest queryRequest = (QueryPaymentRequest) request.getParameterValue("queryPaymentRequest");
		try {
			callback.queryPaymentInfoSuccess(repayLoanService.queryPaymentInfo(queryRequest));
		} catch (Exception e) {
			callback.queryPaymentInfoFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * Auto-deduction of the chosen terms; a failure hands over the repay ways still open.
	 */
	public ModelAndView repayLoan(ActionRequest request) {
		LoanInfoCallback callback = (LoanInfoCallback) request.getHandler();
		RepayLoanRequest repayRequest = (RepayLoanRequest) request.getParameterValue("loanRequest");
		try {
			RepayLoanResponse response = repayLoanService.repayLoan(repayRequest);
			if (response.isSuccess()) {
				callback.repayLoanSuccess();
			} else {
				callback.repayLoanFail(response.getRespMessage(), response.getAvaliableRepaymentMethods());
			}
		} catch (Exception e) {
			callback.repayLoanFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()), null);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView queryBankAccounts(ActionRequest request) {
		FlnAddRepayCardCallback callback = (FlnAddRepayCardCallback) request.getHandler();
		QueryFastDdpBankAccountRequest queryRequest = (QueryFastDdpBankAccountRequest) request
				.getParameterValue("query_repay_bank_accounts_request");
		try {
			callback.queryRepayBankSuccess(repayLoanFastDdpService.queryBankAccounts(queryRequest));
		} catch (Exception e) {
			callback.queryRepayBankFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView querySupportedBanks(ActionRequest request) {
		FlnRepaySupportBankCallback callback = (FlnRepaySupportBankCallback) request.getHandler();
		QueryFastDdpSupportedBankRequest queryRequest = (QueryFastDdpSupportedBankRequest) request
				.getParameterValue("query_supported_banks_request");
		try {
			callback.querySupportedBankSuccess(repayLoanFastDdpService.querySupportedBanks(queryRequest));
		} catch (Exception e) {
			callback.querySupportedBankFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView verifyBankAccount(ActionRequest request) {
		FlnAddRepayCardCallback callback = (FlnAddRepayCardCallback) request.getHandler();
		VerifyFastDdpBankAccountRequest verifyRequest = (VerifyFastDdpBankAccountRequest) request
				.getParameterValue("VERIFY_BANK_ACCOUNT_REQUEST");
		try {
			callback.verifyBankAccountSuccess(repayLoanFastDdpService.verifyBankAccount(verifyRequest));
		} catch (Exception e) {
			callback.verifyBankAccountFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView repaySendAuthCode(ActionRequest request) {
		FlnAddRepayCardCallback callback = (FlnAddRepayCardCallback) request.getHandler();
		SendFastDdpAuthCodeRequest sendRequest = (SendFastDdpAuthCodeRequest) request
				.getParameterValue("repay_send_auth_code_request");
		try {
			callback.sendAuthCodeSuccess(repayLoanFastDdpService.sendAuthCode(sendRequest));
		} catch (Exception e) {
			callback.sendAuthCodeFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView gotoRepayByBank(ActionRequest request) {
		FlnAddRepayCardCallback callback = (FlnAddRepayCardCallback) request.getHandler();
		RepayFastDdpRequest repayRequest = (RepayFastDdpRequest) request.getParameterValue("goto_repay_by_bank_request");
		try {
			RepayLoanResponse response = repayLoanFastDdpService.repayLoan(repayRequest);
			if (response.isSuccess()) {
				callback.repayLoanSuccess(response);
			} else {
				callback.repayLoanFail(response.getRespMessage());
			}
		} catch (Exception e) {
			callback.repayLoanFail(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * Uploads the phone's address book; the caller is not told of the outcome.
	 */
	public ModelAndView updateContacts(ActionRequest request) {
		try {
			uploadContacts();
		} catch (Exception e) {
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	private void updateContactsIfNeed(ActionRequest request) {
		if ("true".equals(request.getParameterValue("paraUpdateContacts"))) {
			updateContacts(request);
		}
	}

	/**
	 * Only when the app may read the contacts; a contact with several numbers gives one entry per
	 * number.
	 */
	private void uploadContacts() throws Exception {
		if (application.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		List<Contact> contacts = new ArrayList<Contact>();
		Cursor cursor = application.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				Contact contact = new Contact();
				contact.setName(cursor.getString(0));
				contact.setMobile(cursor.getString(1) == null ? null : cursor.getString(1).replace(" ", ""));
				contacts.add(contact);
			}
		} finally {
			cursor.close();
		}
		if (!contacts.isEmpty()) {
			basicInfoService.updateMobileContacts(contacts);
		}
	}
}
