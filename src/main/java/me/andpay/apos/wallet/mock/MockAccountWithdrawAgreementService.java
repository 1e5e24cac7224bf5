/*
 * Mock withdraw-agreement service whose @TiMockMethod call returns a fixed agreement: minimum
 * withdraw amount 10 and fixed fee 1, with the same values on every call.
 */
package me.andpay.apos.wallet.mock;

import java.math.BigDecimal;

import me.andpay.ac.term.api.cif.AccountWithdrawAgreement;
import me.andpay.ac.term.api.cif.AccountWithdrawAgreementService;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockAccountWithdrawAgreementService implements AccountWithdrawAgreementService {

	@Override
	@TiMockMethod
	public AccountWithdrawAgreement getAccountWithdrawAgreement() throws AppBizException {
		AccountWithdrawAgreement accountWithdrawAgreement = new AccountWithdrawAgreement();
		accountWithdrawAgreement.setVirAcctNo("111");
		accountWithdrawAgreement.setMinWithdrawAmt(new BigDecimal("10"));
		accountWithdrawAgreement.setFixedFee(new BigDecimal("1"));
		return accountWithdrawAgreement;
	}
}
