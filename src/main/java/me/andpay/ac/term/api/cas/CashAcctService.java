/*
 * Declares the cash-account remote service in the ac-term.cas-srv-nca group. It covers balance
 * lookups by party id, trial and real withdrawal applications, and paged transaction queries.
 * Every method can throw AppBizException.
 */
package me.andpay.ac.term.api.cas;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cas-srv-nca")
public interface CashAcctService {

	public BigDecimal getAcctAvaliableBalance(String partyId) throws AppBizException;
	
	public BigDecimal getAcctBalance(String partyId) throws AppBizException;
	
	public CashAcct getBalance(String partyId) throws AppBizException;
	
	public CawsApplyResponse trialApplyWithdraw(@Valid @NotNull CawsApplyRequest cawsApplyRequest) throws AppBizException;
	
	public CawsApplyResponse applyWithdraw(@Valid @NotNull CawsApplyRequest cawsApplyRequest) throws AppBizException;
	
	/**
	 * Paging uses a long page number and an int page size.
	 */
	public List<CashAcctTxn> queryCashAcctTxns(QueryCashAcctTxnCond cond, long currentPage, int pageSize) throws AppBizException;
}
