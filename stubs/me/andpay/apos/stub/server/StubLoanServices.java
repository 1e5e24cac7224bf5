// Stands in for the server's loan services (nglcs): applicant data, credit line activation, loan
// applications and payment, repay details, repayment by deduction, card, bank or offline proof,
// and the loan bank cards, answering from StubLoanStore.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.Contact;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanPlanInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.PayLoanFee;
import me.andpay.ac.term.api.nglcs.domain.loan.PaymentMethod;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;
import me.andpay.ac.term.api.nglcs.domain.prod.LoanProduct;
import me.andpay.ac.term.api.nglcs.service.agreement.LoanAgreementService;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementRequest;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementResponse;
import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineRequest;
import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineResponse;
import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanRequest;
import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanResponse;
import me.andpay.ac.term.api.nglcs.service.apply.LoanApplyService;
import me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountQueryService;
import me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountService;
import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.bankacct.QuerySupportedBankRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.QuerySupportedBankResponse;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateBankAcctRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateBankAcctResponse;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.ac.term.api.nglcs.service.basicInfo.BasicInfoService;
import me.andpay.ac.term.api.nglcs.service.basicInfo.UpdateBasicInfoRequest;
import me.andpay.ac.term.api.nglcs.service.calc.CalcLoanPlanRequest;
import me.andpay.ac.term.api.nglcs.service.calc.LoanCalcService;
import me.andpay.ac.term.api.nglcs.service.contract.CheckMobileRequest;
import me.andpay.ac.term.api.nglcs.service.contract.CheckMobileResponse;
import me.andpay.ac.term.api.nglcs.service.contract.LoanContractRequest;
import me.andpay.ac.term.api.nglcs.service.contract.LoanContractResponse;
import me.andpay.ac.term.api.nglcs.service.contract.LoanContractService;
import me.andpay.ac.term.api.nglcs.service.contract.LoanSendAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.LoanRecordQueryService;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.pay.GetVerifictionConfigRequest;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanRequest;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanService;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanVerificationService;
import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.pay.VerifiAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.pay.VerifiAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.pay.VerificationConfig;
import me.andpay.ac.term.api.nglcs.service.prod.LoanProductService;
import me.andpay.ac.term.api.nglcs.service.prod.QueryLoanProductRequest;
import me.andpay.ac.term.api.nglcs.service.prod.QueryLoanProductResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentResult;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayFastDdpRequest;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanFastDdpService;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanRequest;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanService;
import me.andpay.ac.term.api.nglcs.service.repay.RepayQueryService;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.UploadOfflineRepaidMarkRequest;
import me.andpay.ac.term.api.nglcs.service.repay.UploadOfflineRepaidMarkResponse;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.stub.server.StubLoanStore.Loan;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.util.BeanUtils;

/**
 * Auth codes sent for a loan are "123456". Products are 3, 6 and 12 monthly terms; a plan pays the
 * amount out less 1% fee and repays it in equal terms with 1% interest a month.
 */
public class StubLoanServices implements LoanRecordQueryService, LoanApplyService, BasicInfoService,
		LoanProductService, LoanCalcService, LoanAgreementService, LoanContractService, PayLoanService,
		PayLoanVerificationService, RepayLoanService, RepayQueryService, RepayLoanFastDdpService,
		BankAccountService, BankAccountQueryService {

	static final String AUTH_CODE = "123456";

	private static final int[] TERMS = { 3, 6, 12 };

	// Applicant data

	/**
	 * The history names a loan's state in its own codes: "D" to repay, "R" repaid, "O" overdue.
	 */
	public List<LoanRecord> queryLoanHistory() {
		List<LoanRecord> history = new ArrayList<LoanRecord>();
		for (LoanRecord record : StubLoanStore.current().evalResult.getLoanApplicantInfo().getLoanRecordList()) {
			LoanRecord entry = new LoanRecord();
			BeanUtils.copyProperties(record, entry);
			entry.setStatus("S".equals(record.getStatus()) ? "R" : "OD".equals(record.getStatus()) ? "O" : "D");
			entry.setLoanApplyNo(String.valueOf(record.getIdLoanApply()));
			history.add(entry);
		}
		return history;
	}

	/**
	 * The overdue result of the merchant's overdue loan ("OD"), with its overdue days; none when no
	 * loan is overdue.
	 */
	public OverdueResult queryOverdueInfoByPartyId() {
		for (LoanRecord record : StubLoanStore.current().evalResult.getLoanApplicantInfo().getLoanRecordList()) {
			if ("OD".equals(record.getStatus())) {
				OverdueResult result = record.getOverdueResult() != null ? record.getOverdueResult() : new OverdueResult();
				if (result.getOverdueDays() == null) {
					result.setOverdueDays(record.getOverdueDays());
				}
				return result;
			}
		}
		return null;
	}

	public QueryApplicantResponse queryLoanApplicantInfo(QueryApplicantRequest request) {
		QueryApplicantResponse response = new QueryApplicantResponse();
		response.setSuccess(true);
		response.setEvalResult(StubLoanStore.current().evalResult);
		return response;
	}

	public void updateBasicInfo(UpdateBasicInfoRequest request) throws AppBizException {
		if (request == null || request.getPartyAdditionInfo() == null) {
			throw new AppBizException("NGLCS.001", "资料不能为空");
		}
		StubLoanStore.current().evalResult.getBasicInfo().setPartyAdditionInfo(request.getPartyAdditionInfo());
	}

	public void updateMobileContacts(List<Contact> contacts) {
		Loan loan = StubLoanStore.current();
		loan.contacts = new ArrayList<Contact>(contacts);
		loan.evalResult.getLoanApplicantInfo().getLoanApplicantConfig().setHasMobileContacts(true);
	}

	public void updateCallLogs(List<Map<String, String>> callLogs) {
		StubLoanStore.current().callLogs = new ArrayList<Map<String, String>>(callLogs);
	}

	// Credit line and loans

	/**
	 * The line is given once personal, job and contact information are all there.
	 */
	public ActiveCreditLineResponse activeCreditLine(ActiveCreditLineRequest request) {
		Loan loan = StubLoanStore.current();
		ActiveCreditLineResponse response = new ActiveCreditLineResponse();
		if (loan.evalResult.getBasicInfo().getPartyAdditionInfo().getContactsInfo() == null
				|| loan.evalResult.getBasicInfo().getPartyAdditionInfo().getJobInfo() == null) {
			response.setRespMessage("请先完善申请资料");
			return response;
		}
		StubLoanStore.activate(loan);
		response.setSuccess(true);
		return response;
	}

	public ApplyLoanResponse applyLoan(ApplyLoanRequest request) {
		EvalResult evalResult = StubLoanStore.current().evalResult;
		ApplyLoanResponse response = new ApplyLoanResponse();
		if (evalResult.getLoanLineInfo() == null || evalResult.getLoanLineInfo().getRemainLine().signum() <= 0) {
			response.setRespMessage("您暂无可用额度");
			return response;
		}
		response.setSuccess(true);
		response.setApplyStatus("A");
		response.setIdLoanApply(StubLoanStore.nextId());
		response.setEvalResult(evalResult);
		return response;
	}

	public QueryLoanProductResponse queryAvailableProducts(QueryLoanProductRequest request) {
		List<LoanProduct> products = new ArrayList<LoanProduct>();
		for (int term : TERMS) {
			LoanProduct product = new LoanProduct();
			product.setIdProduct(term);
			product.setIdLoanPdtVersion(1L);
			product.setTerm(term);
			product.setTermUnit("M");
			product.setTermDispValue(term + "个月");
			product.setLineCur("CNY");
			product.setMinLine(new BigDecimal("500"));
			product.setMaxLine(StubLoanStore.CREDIT_LINE);
			product.setLineIncrement(new BigDecimal("100"));
			product.setInterestUnitDisplayValue("月息1%");
			product.setDefaultSelect(term == TERMS[0]);
			product.setCanApply(true);
			products.add(product);
		}
		QueryLoanProductResponse response = new QueryLoanProductResponse();
		response.setProducts(products);
		return response;
	}

	public Map<Integer, LoanPlanInfo> calcLoanPlan(CalcLoanPlanRequest request) {
		Map<Integer, LoanPlanInfo> plans = new HashMap<Integer, LoanPlanInfo>();
		BigDecimal amount = request.getLine() == null ? BigDecimal.ZERO : request.getLine();
		for (int term : TERMS) {
			LoanPlanInfo plan = new LoanPlanInfo();
			PayLoanFee fee = new PayLoanFee();
			fee.setPayFee(amount.multiply(new BigDecimal("0.01")).setScale(2, BigDecimal.ROUND_HALF_UP));
			plan.setPayLoanFee(fee);
			plan.setLoanAmt(amount);
			plan.setPayLoanAmt(amount.subtract(fee.getPayFee()));
			BigDecimal interest = amount.multiply(StubLoanStore.MONTHLY_RATE).setScale(2, BigDecimal.ROUND_HALF_UP);
			plan.setInterestPerPeriod(interest);
			List<LoanRepayScheduleInfo> schedules = new ArrayList<LoanRepayScheduleInfo>();
			for (int i = 1; i <= term; i++) {
				LoanRepayScheduleInfo schedule = new LoanRepayScheduleInfo();
				schedule.setIdx(i);
				schedule.setRepayAmt(amount.divide(new BigDecimal(term), 2, BigDecimal.ROUND_HALF_UP).add(interest));
				schedules.add(schedule);
			}
			plan.setLoanRepayScheduleInfos(schedules);
			plans.put(term, plan);
		}
		return plans;
	}

	public QueryAgreementResponse queryAgreement(QueryAgreementRequest request) {
		QueryAgreementResponse response = new QueryAgreementResponse();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("agreementType", request.getAgreementType());
		if (request.getParameters() != null) {
			data.putAll(request.getParameters());
		}
		response.setData(data);
		return response;
	}

	public LoanContractResponse sendAuthCode(LoanSendAuthCodeRequest request) {
		StubLoanStore.current().authCode = AUTH_CODE;
		LoanContractResponse response = new LoanContractResponse();
		response.setSuccess(true);
		return response;
	}

	public LoanContractResponse signLoanContrat(LoanContractRequest request) {
		LoanContractResponse response = new LoanContractResponse();
		response.setSuccess(AUTH_CODE.equals(request.getAuthCode()));
		response.setRespMessage(response.isSuccess() ? null : "验证码错误");
		return response;
	}

	public CheckMobileResponse checkMobileChange(CheckMobileRequest request) {
		CheckMobileResponse response = new CheckMobileResponse();
		response.setSuccess(true);
		response.setIsChangeMobile(false);
		return response;
	}

	public PayLoanResponse payLoan(PayLoanRequest request) throws AppBizException {
		EvalResult evalResult = StubLoanStore.current().evalResult;
		PayLoanResponse response = new PayLoanResponse();
		if (evalResult.getLoanLineInfo() == null || request.getAmt() == null
				|| request.getAmt().compareTo(evalResult.getLoanLineInfo().getRemainLine()) > 0) {
			response.setRespMessage("借款金额超出可用额度");
			return response;
		}
		int term = request.getTerm() > 0 ? request.getTerm() : request.getIdProduct();
		RepayDetail detail = StubLoanStore.addLoan((String) StubServer.session().get("partyId"), request.getAmt(), term);
		response.setSuccess(true);
		response.setPayLoanAmt(request.getAmt());
		response.setIdLoanApply(detail.getIdLoanApply());
		response.setIdLoanAgreement(detail.getIdLoanAgreement());
		return response;
	}

	public PayLoanResponse payLoanWithVerify(PayLoanRequest request) throws AppBizException {
		if (!AUTH_CODE.equals(request.getAuthCode())) {
			PayLoanResponse response = new PayLoanResponse();
			response.setRespMessage("验证码错误");
			return response;
		}
		return payLoan(request);
	}

	/** A payout is confirmed by a code sent to the phone (the withdraw page's 借款 needs one). */
	public VerificationConfig getVerificationStatus(GetVerifictionConfigRequest request) {
		return VerificationConfig.newVerifyConfig(null);
	}

	public SendAuthCodeResponse sendAuthCode(SendAuthCodeRequest request) {
		StubLoanStore.current().authCode = AUTH_CODE;
		SendAuthCodeResponse response = new SendAuthCodeResponse();
		response.setSuccess(true);
		return response;
	}

	public VerifiAuthCodeResponse verifyAuthCode(VerifiAuthCodeRequest request) {
		VerifiAuthCodeResponse response = new VerifiAuthCodeResponse();
		response.setSuccess(AUTH_CODE.equals(request.getAuthCode()));
		return response;
	}

	// Repayment

	private List<PaymentMethod> paymentMethods() {
		List<PaymentMethod> methods = new ArrayList<PaymentMethod>();
		String[][] values = { { "2", "自动扣款" }, { "1", "刷卡还款" }, { "2.1", "银行卡还款" }, { "9", "线下还款" } };
		for (String[] value : values) {
			PaymentMethod method = new PaymentMethod();
			method.setMethodCode(value[0]);
			method.setDispValue(value[1]);
			methods.add(method);
		}
		return methods;
	}

	/**
	 * The loans not yet repaid, or only those of the given applications.
	 */
	public QueryRepayDetailResponse queryRepayDetail(QueryRepayDetailRequest request) {
		Loan loan = StubLoanStore.current();
		List<RepayDetail> details = new ArrayList<RepayDetail>();
		BigDecimal repayAmount = BigDecimal.ZERO;
		for (RepayDetail detail : loan.repayDetails.values()) {
			if (request != null && request.getIdLoanApplys() != null && !request.getIdLoanApplys().isEmpty()
					&& !request.getIdLoanApplys().contains(detail.getIdLoanApply())) {
				continue;
			}
			detail.setRepayMethods(paymentMethods());
			detail.setAvaliableRepaymentMethods(Arrays.asList("2", "1", "2.1", "9"));
			details.add(detail);
			for (LoanRepayScheduleInfo schedule : detail.getLoanRepayScheduleInfos()) {
				repayAmount = repayAmount.add(schedule.getRepayAmt());
			}
		}
		QueryRepayDetailResponse response = new QueryRepayDetailResponse();
		response.setSuccess(true);
		response.setRepayDetails(details);
		response.setLoanTotalCount(details.size());
		response.setRepayAmount(repayAmount);
		response.setRepayMethods(paymentMethods());
		response.setAvaliableRepaymentMethods(Arrays.asList("2", "1", "2.1", "9"));
		return response;
	}

	public QueryRepayDetailResponse queryRepayDetailWithoutSession(QueryRepayDetailRequest request) {
		return queryRepayDetail(request);
	}

	/**
	 * Repaying by card swipe costs 0.5% of the amount; other ways are free.
	 */
	public QueryExtraFeeResponse queryRepayFee(QueryExtraFeeRequest request) {
		QueryExtraFeeResponse response = new QueryExtraFeeResponse();
		BigDecimal amount = request.getRepayAmt() == null ? BigDecimal.ZERO : request.getRepayAmt();
		BigDecimal fee = "1".equals(request.getPaymentMethod())
				? amount.multiply(new BigDecimal("0.005")).setScale(2, BigDecimal.ROUND_HALF_UP) : BigDecimal.ZERO;
		response.setFee(fee);
		response.setRepayAmt(amount.add(fee));
		return response;
	}

	public QueryExtraFeeResponse queryExtraFee(QueryExtraFeeRequest request) {
		return queryRepayFee(request);
	}

	public QueryPaymentResult queryPaymentInfo(QueryPaymentRequest request) throws AppBizException {
		Loan loan = StubLoanStore.current();
		BigDecimal amount = StubLoanStore.amountOf(loan, request.getRepaySchedules());
		if (amount.signum() <= 0) {
			throw new AppBizException("NGLCS.002", "没有待还款项");
		}
		QueryPaymentResult result = new QueryPaymentResult();
		result.setIdPayment(StubLoanStore.nextId());
		result.setIdInvoice(StubLoanStore.nextId());
		result.setRepayAmt(amount);
		result.setRepaySchedules(request.getRepaySchedules());
		result.setInterestFee(StubLoanStore.interestOf(loan, request.getRepaySchedules()));
		result.setPrincipal(amount.subtract(result.getInterestFee()));
		StubUserStore.User payer = StubUserStore.loginUser();
		result.setPayerAccountHolder(payer.personName);
		result.setPayerAccountHolderCertNo(payer.idCardNo);
		result.setPayerAccountHolderMobileNo(payer.userName);
		result.setPayeeAccountHolder("还款账户");
		result.setPayeeAccountNo("6222020000000000001");
		result.setPayeeAccountBankName("工商银行");
		result.setPayeeAccountBankIssuerId("01020000");
		result.setPaymentRefNo(String.valueOf(result.getIdPayment()));
		result.setScanCode("stub-alipay-" + result.getIdPayment());
		loan.payments.put(String.valueOf(result.getIdPayment()), request.getRepaySchedules());
		return result;
	}

	public QueryPaymentResult queryPaymentInfoWithoutSession(QueryPaymentRequest request) throws AppBizException {
		return queryPaymentInfo(request);
	}

	/**
	 * Deducts from the default debit card: a merchant without one gets the other ways.
	 */
	public RepayLoanResponse repayLoan(RepayLoanRequest request) {
		Loan loan = StubLoanStore.current();
		RepayLoanResponse response = new RepayLoanResponse();
		if (loan.bankAccounts.isEmpty()) {
			response.setRespMessage("扣款失败，您还没有绑定银行卡");
			response.setAvaliableRepaymentMethods(new ArrayList<String>(Arrays.asList("1", "9")));
			return response;
		}
		StubLoanStore.repay(loan, request.getRepaySchedules());
		response.setSuccess(true);
		return response;
	}

	public UploadOfflineRepaidMarkResponse uploadOfflineMark(UploadOfflineRepaidMarkRequest request) {
		UploadOfflineRepaidMarkResponse response = new UploadOfflineRepaidMarkResponse();
		if (request.getAttachments() == null || request.getAttachments().isEmpty()) {
			response.setRespMessage("请上传还款凭证");
			return response;
		}
		StubLoanStore.current().offlineMarks.add(request);
		response.setSuccess(true);
		return response;
	}

	public SendFastDdpAuthCodeResponse sendAuthCode(SendFastDdpAuthCodeRequest request) {
		StubLoanStore.current().authCode = AUTH_CODE;
		SendFastDdpAuthCodeResponse response = new SendFastDdpAuthCodeResponse();
		response.setSuccess(true);
		response.setFlowId(String.valueOf(StubLoanStore.nextId()));
		return response;
	}

	public RepayLoanResponse repayLoan(RepayFastDdpRequest request) {
		Loan loan = StubLoanStore.current();
		RepayLoanResponse response = new RepayLoanResponse();
		if (!AUTH_CODE.equals(request.getAuthCode())) {
			response.setRespMessage("验证码错误");
			return response;
		}
		StubLoanStore.repay(loan, request.getRepaySchedules());
		response.setSuccess(true);
		return response;
	}

	public QueryFastDdpBankAccountResponse queryBankAccounts(QueryFastDdpBankAccountRequest request) {
		QueryFastDdpBankAccountResponse response = new QueryFastDdpBankAccountResponse();
		response.setBankAccounts(accounts("2"));
		return response;
	}

	public QueryFastDdpSupportedBankResponse querySupportedBanks(QueryFastDdpSupportedBankRequest request) {
		QueryFastDdpSupportedBankResponse response = new QueryFastDdpSupportedBankResponse();
		response.setBanks(banks());
		return response;
	}

	public VerifyFastDdpBankAccountResponse verifyBankAccount(VerifyFastDdpBankAccountRequest request) {
		VerifyFastDdpBankAccountResponse response = new VerifyFastDdpBankAccountResponse();
		response.setSuccess(true);
		response.setAvailable(request.getBankAccountNo() != null && request.getBankAccountNo().length() >= 12);
		return response;
	}

	// Bank cards

	private static Map<String, String> banks() {
		Map<String, String> banks = new HashMap<String, String>();
		banks.put("01020000", "工商银行");
		banks.put("01030000", "农业银行");
		banks.put("01050000", "建设银行");
		return banks;
	}

	private List<BankAccountInfo> accounts(String cardType) {
		List<BankAccountInfo> accounts = new ArrayList<BankAccountInfo>();
		for (BankAccountInfo info : StubLoanStore.current().bankAccounts) {
			if (cardType == null || cardType.equals(info.getCardType())) {
				accounts.add(info);
			}
		}
		return accounts;
	}

	public QuerySupportedBankResponse querySupportedBanks(QuerySupportedBankRequest queryRequest) {
		QuerySupportedBankResponse response = new QuerySupportedBankResponse();
		response.setBanks(banks());
		return response;
	}

	public QueryBankAccountResponse queryBankAccounts(QueryBankAccountRequest queryRequest) {
		QueryBankAccountResponse response = new QueryBankAccountResponse();
		response.setBankAccounts(accounts(queryRequest == null ? null : queryRequest.getCardType()));
		return response;
	}

	/**
	 * Adds the card to the merchant's loan cards; the first card of a type is its default.
	 */
	public UpdateBankAcctResponse updateBankAccount(UpdateBankAcctRequest request) {
		UpdateBankAcctResponse response = new UpdateBankAcctResponse();
		if (request.getBankAccountNo() == null || request.getBankAccountNo().length() < 12) {
			response.setRespMessage("银行卡号不正确");
			return response;
		}
		BankAccountInfo info = new BankAccountInfo();
		info.setIdBankAccount(StubLoanStore.nextId());
		info.setAccountNo(request.getBankAccountNo());
		info.setAccountHolder(request.getBankAcctHolder());
		info.setAccountHolderMobileNo(request.getBankAcctHolderMobileNo());
		info.setCardType(request.getBankAcctCardType());
		info.setAccountBank("工商银行");
		info.setAccountBankIssuerId("01020000");
		info.setDefaultAcct(accounts(request.getBankAcctCardType()).isEmpty());
		StubLoanStore.current().bankAccounts.add(info);
		if ("1".equals(request.getBankAcctCardType())) {
			StubLoanStore.current().evalResult.getLoanApplicantInfo().getLoanApplicantConfig().setHasBindCreditCard(true);
		}
		response.setSuccess(true);
		response.setIdBankAcct(info.getIdBankAccount());
		return response;
	}

	public UpdateDefaultBankAcctResponse updateDefaultBankAccount(UpdateDefaultBankAcctRequest para) {
		UpdateDefaultBankAcctResponse response = new UpdateDefaultBankAcctResponse();
		Set<Long> ids = new HashSet<Long>();
		for (BankAccountInfo info : StubLoanStore.current().bankAccounts) {
			ids.add(info.getIdBankAccount());
		}
		if (!ids.contains(para.getIdBankAcct())) {
			response.setRespMessage("银行卡不存在");
			return response;
		}
		for (BankAccountInfo info : StubLoanStore.current().bankAccounts) {
			if (info.getCardType() != null && info.getCardType().equals(para.getBankAcctCardType())) {
				info.setDefaultAcct(info.getIdBankAccount().equals(para.getIdBankAcct()));
			}
		}
		response.setSuccess(true);
		return response;
	}
}
