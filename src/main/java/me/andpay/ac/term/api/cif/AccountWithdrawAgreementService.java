package me.andpay.ac.term.api.cif;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cif-srv")
public interface AccountWithdrawAgreementService {

	public AccountWithdrawAgreement getAccountWithdrawAgreement() throws AppBizException;
}
