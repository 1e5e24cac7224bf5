/*
 * Holds the data shared by the steps of a challenge process: the card number, a photo challenge
 * model, the payment transaction record, a voucher URL and a string map of tunnel data. It is a
 * plain Serializable bean, and every getter returns its field as stored except the map getter.
 */
package me.andpay.apos.tcm.flow.model;

import java.io.Serializable;
import java.util.Map;

import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tcm.model.PhotoChallengeModel;
import me.andpay.timobileframework.cache.HashMap;

/**挑战过程需要用到的公共数据
 * 
 * */
public class ChallengeContext implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String cardNumber;

	private PhotoChallengeModel photoChallengeModel;
	
	private PayTxnInfo payTxnInfo;
	
	private String txnVoucherUrl;
	
	private Map<String,String> tunnelDataMap;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public PhotoChallengeModel getPhotoChallengeModel() {
		return photoChallengeModel;
	}

	public void setPhotoChallengeModel(PhotoChallengeModel photoChallengeModel) {
		this.photoChallengeModel = photoChallengeModel;
	}

	public PayTxnInfo getPayTxnInfo() {
		return payTxnInfo;
	}

	public void setPayTxnInfo(PayTxnInfo payTxnInfo) {
		this.payTxnInfo = payTxnInfo;
	}

	public String getTxnVoucherUrl() {
		return txnVoucherUrl;
	}

	public void setTxnVoucherUrl(String txnVoucherUrl) {
		this.txnVoucherUrl = txnVoucherUrl;
	}

	/**
	 * Creates a new map of the framework's own HashMap type on first read, so callers can put
	 * entries without a null check; passing null to the setter makes the next read create a fresh
	 * one.
	 */
	public Map<String, String> getTunnelDataMap() {
		if(tunnelDataMap == null) {
			tunnelDataMap = new HashMap<String, String>();
		}
		return tunnelDataMap;
	}

	public void setTunnelDataMap(Map<String, String> tunnelDataMap) {
		this.tunnelDataMap = tunnelDataMap;
	}

}
