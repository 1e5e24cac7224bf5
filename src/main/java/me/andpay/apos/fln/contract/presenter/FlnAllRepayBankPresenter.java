/*
 * Loads every repayment card the server offers for a given amount and turns them into rows for the
 * all-banks list. getData sends the query with the "allBank" type through the view's EventRequest,
 * and FlnAllRepayBankCallbackImpl calls back the success or fail method. On success a new
 * AllBankAdapter is built before the view initializes its list, so getDataAdapter returns null
 * until the first success. Row icons are resolved through the card-info and institution DAOs that
 * the view supplies.
 */
package me.andpay.apos.fln.contract.presenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.apos.common.util.BankIconUtil;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.fln.callback.impl.FlnAllRepayBankCallbackImpl;
import me.andpay.apos.fln.contract.FlnAllRepayBankContract;
import me.andpay.apos.fln.model.AllBankInfo;
import me.andpay.apos.scm.adapter.AllBankAdapter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;

public class FlnAllRepayBankPresenter implements FlnAllRepayBankContract.Presenter{
    private FlnAllRepayBankContract.View allRepayBankView;

    private AllBankAdapter allBankAdapter;

    public FlnAllRepayBankPresenter(FlnAllRepayBankContract.View allRepayBankView) {
        this.allRepayBankView = allRepayBankView;
    }

    @Override
    public void getData(String repayAmount){
        allRepayBankView.showProgressDialog();

        QueryFastDdpBankAccountRequest request = new QueryFastDdpBankAccountRequest();
        // The amount string is parsed with new BigDecimal, so a non-numeric value throws
        // NumberFormatException before any request is sent.
        request.setRepayAmt(new BigDecimal(repayAmount));

        EventRequest eventRequest = allRepayBankView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "queryBankAccounts", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("query_repay_bank_accounts_request", request);
        eventRequest.getSubmitData().put("query_repay_bank_accounts_type", "allBank");
        eventRequest.callBack(new FlnAllRepayBankCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void queryRepayBankSuccess(QueryFastDdpBankAccountResponse response){
        allRepayBankView.dismissProgressDialog();
        allRepayBankView.showView();
        // The adapter is replaced before the view is told to initialize its list.
        buildDataAdapter(response);
        allRepayBankView.initDataListView();
    }

    @Override
    public void queryRepayBankFail(String errorMsg){
        allRepayBankView.dismissProgressDialog();
        allRepayBankView.hideView();
        // A blank or null error falls back to a generic load-failure message.
        allRepayBankView.showErrorMsg(StringUtil.isBlank(errorMsg)? "加载数据失败" : errorMsg);
    }

    @Override
    public AllBankAdapter getDataAdapter(){
        return this.allBankAdapter;
    }

    private void buildDataAdapter(QueryFastDdpBankAccountResponse response){
        List<AllBankInfo> allBankInfo = getAllBankInfo(response);
        allBankAdapter = new AllBankAdapter(allRepayBankView.getTiActivity(), allBankInfo);
    }

    /**
     * Each account becomes one row, in server order. Card types "2" and "1" get their fixed
     * labels, and any other type leaves the label unset. autoBank is always false. Non-blank
     * numbers are masked as the first six digits, six asterisks and the last four, e.g.
     * "6222001234567890" becomes "622200******7890".
     */
    private List<AllBankInfo> getAllBankInfo(QueryFastDdpBankAccountResponse response){
        List<AllBankInfo> allBankInfos = new ArrayList<AllBankInfo>();
        if (response != null && response.getBankAccounts() != null){
            List<BankAccountInfo> bankAccountInfos = response.getBankAccounts();
            for (BankAccountInfo bankAccountInfo : bankAccountInfos){
                AllBankInfo allBankInfo = new AllBankInfo();
                allBankInfo.setAccountInfo(bankAccountInfo);
                allBankInfo.setBankName(bankAccountInfo.getAccountBank());
                String cardType = bankAccountInfo.getCardType();

                allBankInfo.setBankIcon(getBankIcon(bankAccountInfo));
                if ("2".equals(cardType)){
                    allBankInfo.setBankType("储蓄卡");
                }else if ("1".equals(cardType)){
                    allBankInfo.setBankType("信用卡");
                }

                allBankInfo.setAutoBank(false);

                String bankNo = bankAccountInfo.getAccountNo();
                if (StringUtil.isNotBlank(bankNo)){
                    allBankInfo.setBankNo(bankNo.substring(0, 6) + "******"
                            + bankNo.substring(bankNo.length() - 4, bankNo.length()));
                }else {
                    allBankInfo.setBankNo("");
                }
                allBankInfos.add(allBankInfo);
            }
        }

        return allBankInfos;
    }

    private int getBankIcon(BankAccountInfo accountInfo){
        // -1 means no icon. It stays -1 when the issuer id is blank, when no institution with a
        // Chinese name is found, or when BankIconUtil returns -1 in slot 1 of its result.
        int bankIcon = -1;
        if (StringUtil.isNotBlank(accountInfo.getAccountBankIssuerId())){
            Institution institution = getInstitution(accountInfo.getAccountNo(), accountInfo.getAccountBankIssuerId());
            if (institution != null && StringUtil.isNotEmpty(institution.getNameCn())){
                Object[] resources = BankIconUtil.getNameAndTransparentIconFromCardBean(institution.getNameCn());
                if (((Integer)resources[1]).intValue() != -1){
                    bankIcon = ((Integer)resources[1]).intValue();
                }
            }
        }
        return bankIcon;
    }

    private Institution getInstitution(String cardNo, String bankIssuer) {
        String issuerId = bankIssuer;
        InstitutionDao institutionDao = getInstitutionDao();
        // The local card-info table is searched by the first six digits only for numbers of at
        // least 7 characters. Only the first match is used, and its issuer id replaces the
        // server's only when that id has exactly 8 characters.
        if(StringUtil.isNotEmpty(cardNo) && cardNo.length() >= 7) {
            QueryCardInfoCond cond = new QueryCardInfoCond();
            String cardIssuer = cardNo.substring(0, 6);
            cond.setCardNoPrefix(cardIssuer);
            CardInfoDao cardInfoDao = getCardInfoDao();
            List<CardInfo> cardInfos = cardInfoDao.query(cond, 0L, 100L);
            if(cardInfos != null && cardInfos.size() > 0) {
                CardInfo cardInfo = cardInfos.get(0);
                if(StringUtil.isNotEmpty(cardInfo.getIssuerId()) && cardInfo.getIssuerId().length() == 8) {
                    issuerId = cardInfo.getIssuerId();
                }
            }
        }

        QueryInstitutionCond cond1 = new QueryInstitutionCond();
        // short issuer ids are padded to the 8-digit institution id
        if(StringUtil.isNotEmpty(issuerId) && issuerId.length() <= 4) {
            // For example "0102" becomes "01020000", while ids of 5 to 7 characters are sent
            // unchanged.
            issuerId = issuerId + "0000";
        }

        cond1.setInstId(issuerId);
        // Fetches at most one institution and returns null when none matches.
        List<Institution> institutions = institutionDao.query(cond1, 0L, 1L);
        return institutions != null && institutions.size() > 0?institutions.get(0):null;
    }

    private CardInfoDao getCardInfoDao(){
        return allRepayBankView.getCardInfoDao();
    }

    private InstitutionDao getInstitutionDao(){
        return allRepayBankView.getInstitutionDao();
    }
}
