package me.andpay.ac.term.api.open;

import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.open-srv")
public interface PartyApplyService {

	public List<BankInfo> getSettleAccountBankList();
}
