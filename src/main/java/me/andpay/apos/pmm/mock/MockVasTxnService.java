/*
 * Stands in for the value-added transaction service with canned data, so the repayment explanation
 * screens can be shown without a server. Only queryRepayBankInstructionsV2 builds a result; it
 * returns four RepayBank entries: one with text only, two with ordered label-to-value maps, and
 * one holding three due-date groups of banks. Every other method ignores its arguments and either
 * returns null or does nothing. No state is kept between calls, so each call builds fresh objects.
 */
package me.andpay.apos.pmm.mock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.ac.term.api.vas.txn.CommonVasTxnResponse;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayBankCond;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayContactCond;
import me.andpay.ac.term.api.vas.txn.model.repay.RepayBank;
import me.andpay.ac.term.api.vas.txn.model.repay.RepayBankOfSameDueDate;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferContactCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockVasTxnService implements VasTxnService {

    /**
     * Builds a new list on every call, so a caller may change the returned objects without
     * affecting later calls; the entry order (text, map, map, due-date groups) is the order a
     * screen receives.
     */
    @Override
    @TiMockMethod
    public List<RepayBank> queryRepayBankInstructionsV2() {
        List<RepayBank> repayBanks = new ArrayList<>();
        RepayBank repayBank1 = new RepayBank();
        repayBank1.setInstructions("每月交易笔数不高于3次");
        repayBanks.add(repayBank1);
        RepayBank repayBank2 = new RepayBank();
        // LinkedHashMap keeps insertion order, so iterating this two-entry map yields the first
        // key before the second, just as they are put here.
        Map<String, String> repayBankInfos2 = new LinkedHashMap<String, String>();
        repayBankInfos2.put("中信银行", "100元");
        repayBankInfos2.put("其他", "10元");
        repayBank2.setRepayBankInfos(repayBankInfos2);
        repayBank2.setInstructions("最低还款金额：");
        repayBanks.add(repayBank2);
        RepayBank repayBank3 = new RepayBank();
        Map<String, String> repayBankInfos3 = new LinkedHashMap<String, String>();
        repayBankInfos3.put("单笔上限", "1万元");
        repayBankInfos3.put("日累计上限", "2万元");
        repayBank3.setRepayBankInfos(repayBankInfos3);
        repayBank3.setInstructions("农行借记卡还款限制：");
        repayBanks.add(repayBank3);
        RepayBank repayBank4 = new RepayBank();
        repayBank4.setInstructions("到账时效");
        List<RepayBankOfSameDueDate> repayBankOfSameDueDateList = new ArrayList<>();
        // Six banks shared by the due-date groups below; the fourth gets no icon, so a view that
        // hides the image for a blank icon shows it as name only.
        List<VasBank> vasBankList1 = new ArrayList<>();
        VasBank vasBank11 = new VasBank();
        vasBank11.setBankName("中国工商银行");
        vasBank11.setIcon("bank_icbc.png");
        vasBankList1.add(vasBank11);
        VasBank vasBank12 = new VasBank();
        vasBank12.setBankName("中国银行");
        vasBank12.setIcon("bank_boc.png");
        vasBankList1.add(vasBank12);
        VasBank vasBank13 = new VasBank();
        vasBank13.setBankName("中信银行");
        vasBank13.setIcon("bank_citic.png");
        vasBankList1.add(vasBank13);
        VasBank vasBank14 = new VasBank();
        vasBank14.setBankName("上海农商银行");
        vasBankList1.add(vasBank14);
        VasBank vasBank15 = new VasBank();
        vasBank15.setBankName("中国民生银行");
        vasBank15.setIcon("bank_cmbc.png");
        vasBankList1.add(vasBank15);
        VasBank vasBank16 = new VasBank();
        vasBank16.setBankName("中国光大银行");
        vasBank16.setIcon("bank_ceb.png");
        vasBankList1.add(vasBank16);
        RepayBankOfSameDueDate repayBankOfSameDueDate1 = new RepayBankOfSameDueDate();
        repayBankOfSameDueDate1.setInstructions("T+2第三个工作日到账");
        // The due date is kept as a string whose digit is the same day offset written in the
        // group's instruction text.
        repayBankOfSameDueDate1.setDueDate("2");
        repayBankOfSameDueDate1.setBankList(vasBankList1);
        repayBankOfSameDueDateList.add(repayBankOfSameDueDate1);

        RepayBankOfSameDueDate repayBankOfSameDueDate2 = new RepayBankOfSameDueDate();
        repayBankOfSameDueDate2.setInstructions("T+1第二个工作日到账");
        repayBankOfSameDueDate2.setDueDate("1");
        // The same list instance is given to all three groups, so each group shows the same six
        // banks, and a change made to it through one group shows in all of them.
        repayBankOfSameDueDate2.setBankList(vasBankList1);
        repayBankOfSameDueDateList.add(repayBankOfSameDueDate2);

        RepayBankOfSameDueDate repayBankOfSameDueDate3 = new RepayBankOfSameDueDate();
        repayBankOfSameDueDate3.setInstructions("T+0第一个工作日到账");
        repayBankOfSameDueDate3.setDueDate("0");
        repayBankOfSameDueDate3.setBankList(vasBankList1);
        repayBankOfSameDueDateList.add(repayBankOfSameDueDate3);

        // The groups are attached in the order they were added, with due dates "2", "1", "0", so a
        // consumer that does not sort shows the longest delay first.
        repayBank4.setBankList(repayBankOfSameDueDateList);
        repayBanks.add(repayBank4);
        return repayBanks;
    }

    @Override
    public List<VasBank> queryTransferBanks(QueryVasTransferBankCond queryVasTransferBankCond, long lastId, int size) {
        return null;
    }

    @Override
    public List<VasContact> queryTransferContacts(QueryVasTransferContactCond queryVasTransferContactCond, long lastId, int size) {
        return null;
    }

    /**
     * Takes no action, so the given ids are neither checked nor removed.
     */
    @Override
    public void deleteTransferContacts(List<Long> list) {

    }

    @Override
    public List<VasBank> queryRepayBanks(QueryVasRepayBankCond queryVasRepayBankCond, long lastId, int size) {
        return null;
    }

    /**
     * Unlike the V2 variant above, this returns null, not a filled RepayBank.
     */
    @Override
    public RepayBank queryRepayBankInstructions() {
        return null;
    }

    @Override
    public List<VasContact> queryRepayContacts(QueryVasRepayContactCond queryVasRepayContactCond, long lastId, int size) {
        return null;
    }

    @Override
    public void deleteRepayContacts(List<Long> list) {

    }

    @Override
    public List<VasTxnRecord> queryTxn(QueryVasTxnCond queryVasTxnCond, long lastId, int size) {
        return null;
    }

    /**
     * Both transaction entry points return null, so no response object reaches the caller.
     */
    @Override
    public CommonVasTxnResponse processCommonTxn(CommonVasTxnRequest commonVasTxnRequest) {
        return null;
    }

    @Override
    public CommonVasTxnResponse reEntryCommonTxn(CommonVasTxnRequest commonVasTxnRequest) {
        return null;
    }
}
