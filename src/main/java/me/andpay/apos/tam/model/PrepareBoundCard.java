/*
 * Collects the details of one card as mutable bean properties: identifiers, number and type,
 * validity, holder names, photo references, issuer and association data, status and display
 * values. Every accessor but one reads or writes its field directly. getCardPhotos instead creates
 * an empty map on first use, so callers can add photo entries without a null check. The primitive
 * fields authBindCardId and cardType start at zero, and all the others start at null.
 */
package me.andpay.apos.tam.model;

import java.util.Map;

import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.cache.HashMap;

public class PrepareBoundCard {
	
	private String clientSdkCode;
	
	/**
	 * This is a long rather than a Long, so an unset id reads as 0 and cannot be told apart from a
	 * real zero.
	 */
	private long authBindCardId;
	
	private String cardNumber;
	
	private int cardType;
	
	private String cardValidThru;
	
	private String cardHoldername;
	
	/**
	 * Kept separate from cardHoldername. Nothing here copies or compares the two names, so a
	 * caller must choose which one to use.
	 */
	private String ocrCardHolderName;
	
	private String cardPhotoPath;
	
	/**
	 * The accessors drop the m prefix, so the bean property is named attachmentItem.
	 */
	private AttachmentItem mAttachmentItem;
	
	private Map<String, String> cardPhotos;
	
	private String cvv2Code;
	
	private String cardNoDisplayValue;
	
	private String cardName;
	
	private String issuerId;
	
	private String issuerName;
	
	private String status;
	
	private String cardAssoc;
	
	private String cardholderMobileNoDisplayValue;

	public String getClientSdkCode() {
		return clientSdkCode;
	}

	public void setClientSdkCode(String clientSdkCode) {
		this.clientSdkCode = clientSdkCode;
	}

	public long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getCardValidThru() {
		return cardValidThru;
	}

	public void setCardValidThru(String cardValidThru) {
		this.cardValidThru = cardValidThru;
	}

	public String getCardHoldername() {
		return cardHoldername;
	}

	public void setCardHoldername(String cardHoldername) {
		this.cardHoldername = cardHoldername;
	}

	public String getOcrCardHolderName() {
		return ocrCardHolderName;
	}

	public void setOcrCardHolderName(String ocrCardHolderName) {
		this.ocrCardHolderName = ocrCardHolderName;
	}

	public String getCardPhotoPath() {
		return cardPhotoPath;
	}

	public void setCardPhotoPath(String cardPhotoPath) {
		this.cardPhotoPath = cardPhotoPath;
	}

	public AttachmentItem getAttachmentItem() {
		return mAttachmentItem;
	}

	public void setAttachmentItem(AttachmentItem mAttachmentItem) {
		this.mAttachmentItem = mAttachmentItem;
	}

	public Map<String, String> getCardPhotos() {
		// If the map is null, including after setCardPhotos(null), a fresh empty map is stored and
		// returned, so this getter never yields null.
		if (cardPhotos == null) {
			cardPhotos = new HashMap<String, String>();
		}
		// The stored instance itself is returned, so entries that callers put into it remain in
		// this object.
		return cardPhotos;
	}

	public void setCardPhotos(Map<String, String> cardPhotos) {
		this.cardPhotos = cardPhotos;
	}
	public String getCvv2Code() {
		return cvv2Code;
	}

	public void setCvv2Code(String cvv2Code) {
		this.cvv2Code = cvv2Code;
	}

	public String getCardNoDisplayValue() {
		return cardNoDisplayValue;
	}

	public void setCardNoDisplayValue(String cardNoDisplayValue) {
		this.cardNoDisplayValue = cardNoDisplayValue;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCardAssoc() {
		return cardAssoc;
	}

	public void setCardAssoc(String cardAssoc) {
		this.cardAssoc = cardAssoc;
	}

	public String getCardholderMobileNoDisplayValue() {
		return cardholderMobileNoDisplayValue;
	}

	public void setCardholderMobileNoDisplayValue(String cardholderMobileNoDisplayValue) {
		this.cardholderMobileNoDisplayValue = cardholderMobileNoDisplayValue;
	}
}
