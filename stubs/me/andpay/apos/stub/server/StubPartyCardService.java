// Stands in for the server's card bag (PartyCardService): the merchant's cards, made from the cards
// that paid in StubTxnStore, with their settings.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.bams.PartyCardService;
import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.AddToPartyCardReq;
import me.andpay.ac.term.api.bams.request.GetCardListAndSortReq;
import me.andpay.ac.term.api.bams.request.GetPartyCardReq;
import me.andpay.ac.term.api.bams.request.RemovePartyCardReq;
import me.andpay.ac.term.api.bams.request.UnBindFastPayReq;
import me.andpay.ac.term.api.bams.request.UpdPartyCardReq;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ti.base.AppBizException;

/**
 * Cards are keyed by the card number the app sends (the masked number of the transactions); a
 * card is in the card bag once it has a card id.
 */
public class StubPartyCardService implements PartyCardService {

	private static final Map<String, PartyCard> CARDS = new LinkedHashMap<String, PartyCard>();

	private static long cardSeq = 1;

	public static synchronized void clear() {
		CARDS.clear();
	}

	private static synchronized PartyCard card(String cardNo) throws AppBizException {
		PartyCard card = CARDS.get(cardNo);
		if (card != null) {
			return card;
		}
		for (TxnRecord r : StubTxnStore.all()) {
			if (cardNo != null && cardNo.equals(r.getShortPan())) {
				card = new PartyCard();
				card.setCardNo(cardNo);
				card.setShortCardNo(cardNo);
				card.setCardNoDisplayValue(cardNo);
				card.setIssuerName(r.getIssuerName());
				card.setCardType("1");
				card.setExtAttrMap(new HashMap<String, String>());
				CARDS.put(cardNo, card);
				return card;
			}
		}
		throw new AppBizException("BAMS.001", "银行卡不存在");
	}

	public PartyCard getPartyCard(GetPartyCardReq req) throws AppBizException {
		return card(req.getCardNo());
	}

	public synchronized PartyCard updatePartyCard(UpdPartyCardReq req) throws AppBizException {
		PartyCard card = card(req.getCardNo());
		if (req.getUpdParams() != null) {
			card.getExtAttrMap().putAll(req.getUpdParams());
		}
		return card;
	}

	public synchronized PartyCard addToPartyCard(AddToPartyCardReq req) throws AppBizException {
		PartyCard card = card(req.getCardNo());
		if (card.getCardId() == null) {
			card.setCardId(cardSeq++);
		}
		return card;
	}

	public synchronized boolean removePartyCard(RemovePartyCardReq req) {
		for (PartyCard card : CARDS.values()) {
			if (req.getCardId() != null && req.getCardId().equals(card.getCardId())) {
				card.setCardId(null);
				return true;
			}
		}
		return false;
	}

	public synchronized boolean unBindFastPay(UnBindFastPayReq req) throws AppBizException {
		card(req.getCardNo()).getExtAttrMap().remove("fastPay");
		return true;
	}

	/**
	 * The cards in the card bag, in the order they were added.
	 */
	public synchronized List<PartyCard> getCardListAndSort(GetCardListAndSortReq req) {
		List<PartyCard> list = new ArrayList<PartyCard>();
		for (PartyCard card : CARDS.values()) {
			if (card.getCardId() != null) {
				list.add(card);
			}
		}
		return list;
	}
}
