package me.andpay.apos.scm.callback;

import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;

/**
 * Receives the party transaction limit query result, or a message on error.
 */
public interface ScmPartyLimitCallBack {

    /**
     * 查询party交易限额
     * @param partyTxnAmtQuotaInfo
     */
    void querySuccess(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo);

    /**
     * 查询party交易限额的 error
     * @param message
     */
    void queryError(String message);
}
