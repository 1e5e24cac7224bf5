/*
 * Keeps the card being prepared for a fast-pay transaction, a PrepareBoundCard, inside the flow's
 * FastPayTxnContext. Each save method reads the context from the flow control, replaces or updates
 * its PrepareBoundCard, and writes the context back with setFlowContextData. The bound-card and
 * OCR overloads build a fresh card but carry over the cardholder name from the card already in the
 * context, so a prepared card must exist before they run. getFastPayBankCardItems turns bound
 * cards into picker items and ends the list with an "add new card" entry.
 */
package me.andpay.apos.tam.helper;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.apos.tam.cmview.FastPayBankCardItem;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.model.PrepareBoundCard;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class FastPayTxnDataCenter {
	
	/**
	 * Issuer name of the trailing picker entry; that entry carries no card id or card number.
	 */
	public static final String ADD_FAST_PAY_CARD = "添加新卡支付";

	public FastPayTxnDataCenter() {

	}
	
	public static void savePreBoundCard2Context(BoundCard boundCard) {
		// A null bound card leaves the context unchanged.
		if (boundCard == null) {
			return;
		}
		
		FastPayTxnContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(FastPayTxnContext.class);
		
		PrepareBoundCard ctxtPrepareBoundCard = context
				.getPrepareBoundCard();
		
		PrepareBoundCard prepareBoundCard
			= convert2PrepareBoundCard(boundCard);
		
		// The converter sets no holder name, so it is taken from the card already in the context;
		// if the context holds no prepared card this call throws NullPointerException.
		prepareBoundCard.setCardHoldername(ctxtPrepareBoundCard
				.getCardHoldername());
		
		context.setPrepareBoundCard(prepareBoundCard);		

		TiFlowControlImpl.instanceControl().setFlowContextData(context);
		
	}
	
	/**
	 * Copies only the bound card's identity fields: auth bind id, issuer, masked card number,
	 * status, masked mobile and client SDK code. Card number, validity and holder name stay unset.
	 */
	private static PrepareBoundCard convert2PrepareBoundCard(BoundCard boundCard) {
		PrepareBoundCard prepareBoundCard = new PrepareBoundCard();
		prepareBoundCard.setAuthBindCardId(boundCard
				.getAuthBindCardId());
		prepareBoundCard.setIssuerId(boundCard.getIssuerId());
		prepareBoundCard
				.setCardNoDisplayValue(boundCard.getCardNoDisplayValue());
		prepareBoundCard.setIssuerName(boundCard.getIssuerName());
		prepareBoundCard.setStatus(boundCard.getStatus());
		prepareBoundCard.setCardholderMobileNoDisplayValue(boundCard
				.getCardholderMobileNoDisplayValue());
		prepareBoundCard.setClientSdkCode(boundCard
				.getClientSdkCode());
		return prepareBoundCard;
	}
	
	public static void savePreBoundCard2Context(BankcardResult bankcardResult) {
		FastPayTxnContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(FastPayTxnContext.class);
		
		// Looks up the same context again through getPrepareBoundCard, to keep the holder name
		// already entered.
		PrepareBoundCard ctxtPrepareBoundCard = getPrepareBoundCard();
		
		PrepareBoundCard prepareBoundCard
			= convert2FastPayCardInfo(bankcardResult);
		
		prepareBoundCard.setCardHoldername(ctxtPrepareBoundCard
				.getCardHoldername());
		
		context.setPrepareBoundCard(prepareBoundCard);		

		TiFlowControlImpl.instanceControl().setFlowContextData(context);
		
	}
	
	private static PrepareBoundCard convert2FastPayCardInfo(BankcardResult bankcardResult) {
		PrepareBoundCard cardInfo = new PrepareBoundCard();
		cardInfo.setCardNumber(bankcardResult.getCardNumber());
		// The raw OCR card number also serves as the display value.
		cardInfo.setCardNoDisplayValue(bankcardResult.getCardNumber());
		cardInfo.setCardPhotoPath(bankcardResult.getCardPhotoPath());
		// The OCR-read name goes into its own field, so the holder name copied below is not
		// overwritten by it.
		cardInfo.setOcrCardHolderName(bankcardResult.getCardHoldername());
		cardInfo.setCardValidThru(bankcardResult.getCardValidThru());
		cardInfo.setCardType(bankcardResult.getCardType());
		return cardInfo;
	}
	
	public static PrepareBoundCard getPrepareBoundCard() {
		FastPayTxnContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(FastPayTxnContext.class);
		return context.getPrepareBoundCard();
	}

	public static List<FastPayBankCardItem> getFastPayBankCardItems(List<BoundCard> boundCards) {
		List<FastPayBankCardItem> fastPayBankCardItems = new ArrayList<FastPayBankCardItem>();
		
		// A null or empty list skips the loop, and the result is then just the "add new card"
		// entry.
		if (CollectionUtil.isNotEmpty(boundCards)) {
			for (int i = 0; i < boundCards.size(); i++) {
				BoundCard boundCard = boundCards.get(i);
				FastPayBankCardItem fastPayBankCardItem = new FastPayBankCardItem();
				fastPayBankCardItem.setAuthBindCardId(boundCard.getAuthBindCardId());
				fastPayBankCardItem.setIssuerName(boundCard.getIssuerName());
				fastPayBankCardItem.setCardNoDisplayValue(boundCard.getCardNoDisplayValue());
				fastPayBankCardItem.setIssuerId(boundCard.getIssuerId());
				fastPayBankCardItem.setStatus(boundCard.getStatus());
				// Only the first card is preselected. For example, two bound cards give [card 0
				// selected, card 1, add new card].
				if (i == 0) {
					fastPayBankCardItem.setSelected(true);
				}
				fastPayBankCardItems.add(fastPayBankCardItem);
			}	
		}
		
		// This entry is always appended last, whether or not any bound cards were given.
		FastPayBankCardItem fastPayBankCardItem = new FastPayBankCardItem();
		fastPayBankCardItem.setIssuerName(ADD_FAST_PAY_CARD);
		fastPayBankCardItems.add(fastPayBankCardItem);
		
		return fastPayBankCardItems;
	}

	/**
	 * 保存GetBindCardAuthConfigResponse到Context
	 * @param getBindCardAuthConfigResponse
	 */
	public static void saveGetBindCardAuthConfigResponse (GetBindCardAuthConfigResponse getBindCardAuthConfigResponse) {
		FastPayTxnContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(FastPayTxnContext.class);
		// The whole response is stored, and its issuer name and id then overwrite the issuer on
		// the existing prepared card.
		context.setBindCardAuthConfig(getBindCardAuthConfigResponse);
		
		PrepareBoundCard prepareBoundCard = context.getPrepareBoundCard();
		prepareBoundCard.setIssuerName(getBindCardAuthConfigResponse.getIssuerName());
		prepareBoundCard.setIssuerId(getBindCardAuthConfigResponse.getIssuerId());
		context.setPrepareBoundCard(prepareBoundCard);
		
		TiFlowControlImpl.instanceControl().setFlowContextData(context);
	}
	
	public static void savePreBoundCard2Context(String cardNumber, String cardValidThru) {
		FastPayTxnContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(FastPayTxnContext.class);
		// Updates the existing prepared card in place, so fields such as the holder name and
		// issuer are kept.
		PrepareBoundCard prepareBoundCard = context.getPrepareBoundCard();
		prepareBoundCard.setCardNumber(cardNumber);
		prepareBoundCard.setCardNoDisplayValue(cardNumber);
		prepareBoundCard.setCardValidThru(cardValidThru);
		context.setPrepareBoundCard(prepareBoundCard);
		
		TiFlowControlImpl.instanceControl().setFlowContextData(context);
	}
	
	/**
	 * 保存界面输入的值到Context
	 * @param cardHolderMobileNo
	 * @param cvv2Code
	 * @param cardValidThru
	 */
	public static void savePageData(String cardHolderMobileNo, String cvv2Code,
	                                String cardValidThru) {
		
		FastPayTxnContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(FastPayTxnContext.class);
		PrepareBoundCard prepareBoundCard = context.getPrepareBoundCard();
		// The typed mobile number goes into the display-value field, replacing the masked number a
		// bound card may have set.
		prepareBoundCard.setCardholderMobileNoDisplayValue(cardHolderMobileNo);
		prepareBoundCard.setCvv2Code(cvv2Code);
		prepareBoundCard.setCardValidThru(cardValidThru);
		
		context.setPrepareBoundCard(prepareBoundCard);
		
		TiFlowControlImpl.instanceControl().setFlowContextData(context);
		
	}

}
