package me.andpay.apos.tqm.callback;

import java.util.List;

import me.andpay.ac.term.api.bams.model.PartyCard;

/**
 * 卡包银行卡操作的回调，失败时带解析后的错误信息
 */
public interface QueryTxnCardCallback {

	void queryTxnCardSuccess(PartyCard partyCard);

	void queryTxnCardFailed(String errorMsg);

	void updatePartyCardSuccess(PartyCard partyCard);

	void updatePartyCardFailed(String errorMsg);

	void addToPartyCardSuccess(PartyCard partyCard);

	void addToPartyCardFailed(String errorMsg);

	void removePartyCardSuccess(boolean result);

	void removePartyCardFailed(String errorMsg);

	void unBindFastPaySuccess(boolean result);

	void unBindFastPayFailed(String errorMsg);

	void getCardListAndSortSuccess(List<PartyCard> partyCards);

	void getCardListAndSortFailed(String errorMsg);

	void networkError();
}
