// Stands in for the app's server: the withdraw agreement of the merchant's wallet.
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.cif.AccountWithdrawAgreement;
import me.andpay.ac.term.api.cif.AccountWithdrawAgreementService;
import me.andpay.ti.base.AppBizException;

/**
 * The bound merchant's wallet account and its withdraw terms (StubCashAcctService).
 */
public class StubAccountWithdrawAgreementService implements AccountWithdrawAgreementService {

	public AccountWithdrawAgreement getAccountWithdrawAgreement() throws AppBizException {
		StubUserStore.loginUser();
		AccountWithdrawAgreement agreement = new AccountWithdrawAgreement();
		agreement.setVirAcctNo(StubCashAcctService.acctNo((String) StubServer.session().get("partyId")));
		agreement.setMinWithdrawAmt(StubCashAcctService.MIN_WITHDRAW);
		agreement.setFixedFee(StubCashAcctService.FIXED_FEE);
		return agreement;
	}
}
