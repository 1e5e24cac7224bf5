/*
 * Remote contract for VAS transactions. It runs and re-enters common transactions, pages through
 * transaction records and through repayment and transfer banks and saved contacts, deletes
 * contacts by id, and reads repay bank instructions. Every method carries a 20000 Sla timeout, and
 * none declares a checked exception.
 */
package me.andpay.ac.term.api.vas.txn;

import java.util.List;

import me.andpay.ac.term.api.vas.ServiceGroups;
import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayBankCond;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayContactCond;
import me.andpay.ac.term.api.vas.txn.model.repay.RepayBank;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferContactCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;

@LnkService(serviceGroup = ServiceGroups.TERM_VAS_SRV_NCA)
public interface VasTxnService {
	
	@Sla(timeout = 20000l)
	public CommonVasTxnResponse processCommonTxn(CommonVasTxnRequest request);
	
	/**
	 * Takes and returns the same types as processCommonTxn.
	 */
	@Sla(timeout = 20000l)
	public CommonVasTxnResponse reEntryCommonTxn(CommonVasTxnRequest request); 

	/**
	 * Each list query pages with a long startItemNo and an int maxItems, and takes a condition
	 * object specific to what is being listed.
	 */
	@Sla(timeout = 20000l)
	public List<VasTxnRecord> queryTxn(QueryVasTxnCond queryCond, long startItemNo, int maxItems);
	
	/**
	 * Returns VasBank, the same type as queryTransferBanks, even though the instruction queries
	 * below return RepayBank.
	 */
	@Sla(timeout = 20000l)
	public List<VasBank> queryRepayBanks(QueryVasRepayBankCond bankCond, long startItemNo, int maxItems);
	
	@Sla(timeout = 20000l)
	public List<VasBank> queryTransferBanks(QueryVasTransferBankCond bankCond, long startItemNo, int maxItems);
	
	@Sla(timeout = 20000l)
	public List<VasContact> queryRepayContacts(QueryVasRepayContactCond contactCond, long startItemNo, int maxItems);
	
	@Sla(timeout = 20000l)
	public List<VasContact> queryTransferContacts(QueryVasTransferContactCond contactCond, long startItemNo, int maxItems);
	
	/**
	 * Takes a list of numeric ids and returns void, so the caller gets no result for each id.
	 */
	@Sla(timeout = 20000l)
	public void deleteRepayContacts(List<Long> ids);
	
	@Sla(timeout = 20000l)
	public void deleteTransferContacts(List<Long> ids);
	
	/**
	 * Returns a single RepayBank, while the V2 form returns a list of them.
	 */
	@Sla(timeout = 20000l)
	public RepayBank queryRepayBankInstructions();
	
	@Sla(timeout = 20000l)
	public List<RepayBank> queryRepayBankInstructionsV2();
	
}
