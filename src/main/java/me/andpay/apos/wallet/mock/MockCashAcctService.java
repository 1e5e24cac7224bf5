/*
 * Mock cash-account service that returns canned data: a paged transaction list, fixed balances,
 * and withdraw responses that validate the request before answering. Paging depends only on
 * nextExtent: zero gives a first page of five transactions and any other value a second page of
 * two. cond and fetchSize are ignored, so callers never receive an empty page.
 */
package me.andpay.apos.wallet.mock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import me.andpay.ac.term.api.cas.CashAcct;
import me.andpay.ac.term.api.cas.CashAcctService;
import me.andpay.ac.term.api.cas.CashAcctTxn;
import me.andpay.ac.term.api.cas.CawsApplyRequest;
import me.andpay.ac.term.api.cas.CawsApplyResponse;
import me.andpay.ac.term.api.cas.QueryCashAcctTxnCond;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockCashAcctService implements CashAcctService {

	@Override
	@TiMockMethod
	public List<CashAcctTxn> queryCashAcctTxns(QueryCashAcctTxnCond cond, long nextExtent, int fetchSize) throws AppBizException {
		List<CashAcctTxn> cashAcctTxns = new ArrayList<>();
		// Transactions 0 to 4 are one day apart at the same time of day, each for 10; the
		// deprecated Date constructor takes years counted from 1900 and zero-based months.
		if(nextExtent == 0){
			CashAcctTxn cashAcctTxn = new CashAcctTxn();
			cashAcctTxn.setAcctTxnId(0L);
			cashAcctTxn.setAcctTxnTime(new Date(2017 - 1900,9,16,14,15));
			cashAcctTxn.setAmt(new BigDecimal("10"));
			cashAcctTxns.add(cashAcctTxn);

			CashAcctTxn cashAcctTxn1 = new CashAcctTxn();
			cashAcctTxn1.setAcctTxnId(1L);
			cashAcctTxn1.setAcctTxnTime(new Date(2017 - 1900,9,17,14,15));
			cashAcctTxn1.setAmt(new BigDecimal("10"));
			cashAcctTxns.add(cashAcctTxn1);

			CashAcctTxn cashAcctTxn2 = new CashAcctTxn();
			cashAcctTxn2.setAcctTxnId(2L);
			cashAcctTxn2.setAcctTxnTime(new Date(2017 - 1900,9,18,14,15));
			cashAcctTxn2.setAmt(new BigDecimal("10"));
			cashAcctTxns.add(cashAcctTxn2);

			CashAcctTxn cashAcctTxn3 = new CashAcctTxn();
			cashAcctTxn3.setAcctTxnId(3L);
			cashAcctTxn3.setAcctTxnTime(new Date(2017 - 1900,9,19,14,15));
			cashAcctTxn3.setAmt(new BigDecimal("10"));
			cashAcctTxns.add(cashAcctTxn3);

			CashAcctTxn cashAcctTxn4 = new CashAcctTxn();
			cashAcctTxn4.setAcctTxnId(4L);
			cashAcctTxn4.setAcctTxnTime(new Date(2017 - 1900,9,20,14,15));
			cashAcctTxn4.setAmt(new BigDecimal("10"));
			cashAcctTxns.add(cashAcctTxn4);
		}else{
			CashAcctTxn cashAcctTxn5 = new CashAcctTxn();
			cashAcctTxn5.setAcctTxnId(5L);
			cashAcctTxn5.setAcctTxnTime(new Date(2017 - 1900,9,21,14,15));
			cashAcctTxn5.setAmt(new BigDecimal("10"));
			cashAcctTxns.add(cashAcctTxn5);

			CashAcctTxn cashAcctTxn6 = new CashAcctTxn();
			cashAcctTxn6.setAcctTxnId(6L);
			cashAcctTxn6.setAcctTxnTime(new Date(2017 - 1900,9,22,14,15));
			cashAcctTxn6.setAmt(new BigDecimal("10"));
			cashAcctTxns.add(cashAcctTxn6);
		}
		return cashAcctTxns;
	}

	@Override
	@TiMockMethod
	public BigDecimal getAcctAvaliableBalance(String acctNo) throws AppBizException {
		// Available balance 65.38 is lower than the total balance 88.67, and getBalance returns
		// the same pair.
		return new BigDecimal("65.38");
	}

	@Override
	@TiMockMethod
	public BigDecimal getAcctBalance(String acctNo) throws AppBizException {
		return new BigDecimal("88.67");
	}

	@Override
	public CashAcct getBalance(String acctNo) throws AppBizException {
		CashAcct cashAcct = new CashAcct();
		cashAcct.setAcctBalance(new BigDecimal("88.67"));
		cashAcct.setAcctAvaliableBalance(new BigDecimal("65.38"));
		cashAcct.setAcctNo(acctNo);
		return cashAcct;
	}

	@Override
	@TiMockMethod
	public CawsApplyResponse trialApplyWithdraw(@Valid @NotNull CawsApplyRequest trialCawsApplyRequest) throws AppBizException {
		// A null request, a blank owner or user name, a missing amount, or an amount of zero or
		// less all throw with code caws.001 before any response is built.
		if(trialCawsApplyRequest == null || StringUtil.isBlank(trialCawsApplyRequest.getOwner()) || StringUtil.isBlank(trialCawsApplyRequest.getUserName())
				|| trialCawsApplyRequest.getAmt() == null || trialCawsApplyRequest.getAmt().compareTo(BigDecimal.ZERO) <= 0 ){
			throw new AppBizException("caws.001","无效的请求参数");
		}

		CawsApplyResponse cawsApplyResponse = new CawsApplyResponse();
		cawsApplyResponse.setCawsRespCode("001");

		// Responses start with code "001"; an amount above 10 switches to "002" with the
		// insufficient-balance message, so 10 itself passes and 10.01 does not.
		if(trialCawsApplyRequest.getAmt().compareTo(new BigDecimal("10")) > 0){
			cawsApplyResponse.setCawsRespCode("002");
			cawsApplyResponse.setCawsRespMsg("余额不足");
		}

		return cawsApplyResponse;
	}

	@Override
	@TiMockMethod
	public CawsApplyResponse applyWithdraw(@Valid @NotNull CawsApplyRequest cawsApplyRequest) throws AppBizException {
		// Unlike the trial call, the amount is not checked: only a null request or a blank owner
		// or user name throws, and every other request gets code "001".
		if(cawsApplyRequest == null || StringUtil.isBlank(cawsApplyRequest.getOwner()) || StringUtil.isBlank(cawsApplyRequest.getUserName())){
			throw new AppBizException("caws.001","无效的请求参数");
		}

		CawsApplyResponse cawsApplyResponse = new CawsApplyResponse();
		cawsApplyResponse.setCawsRespCode("001");
		return cawsApplyResponse;
	}
}
