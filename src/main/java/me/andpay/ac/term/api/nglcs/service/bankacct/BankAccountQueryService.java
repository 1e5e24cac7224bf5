package me.andpay.ac.term.api.nglcs.service.bankacct;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.nglcs-srv")
public interface BankAccountQueryService {

	public QuerySupportedBankResponse querySupportedBanks(QuerySupportedBankRequest queryRequest) throws AppBizException;

	public QueryBankAccountResponse queryBankAccounts(QueryBankAccountRequest queryRequest) throws AppBizException;
}
