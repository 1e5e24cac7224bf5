package me.andpay.ac.term.api.nglcs.service.bankacct;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.nglcs-srv")
public interface BankAccountService {

	public UpdateBankAcctResponse updateBankAccount(UpdateBankAcctRequest updateBankAccountRequest) throws AppBizException;

	public UpdateDefaultBankAcctResponse updateDefaultBankAccount(UpdateDefaultBankAcctRequest para) throws AppBizException;
}
