/*
 * Holds one transfer's reference number, amounts, payee card and bank details, and payer identity.
 * It exposes them both as public fields and through matching getters and setters, which read and
 * write the same state. Implementing Serializable lets it travel in an Intent or Bundle extra
 * between steps.
 */
package me.andpay.apos.trf.flow.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 转账每一步传递过来的转账基本信息数据
 */
public class TransferContext implements Serializable {
	
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3623414132735400156L;
	
	public String transferRefNo;
	
    /**
     * Amounts are BigDecimal, so equality should use compareTo: "1.0" and "1.00" are not equal
     * under equals.
     */
    public BigDecimal amount;
	
	/**
	 * Every field must stay a serializable type such as String or BigDecimal. A non-serializable
	 * field would make serialization throw NotSerializableException.
	 */
	public BigDecimal swipAmount;
	
	public BigDecimal transferFee;
	
	public String payeeName;
	
	public String payeeCardNumber;
	
	public String payeeBankName;
	
	public String bankIconNetUrl;
	
	public String issuerId;
	
	public String payerName;
	
	public String payerId;
	
	public String payerPhone;

	/**
	 * The accessors do no copying or checks; any field may be null until some step sets it.
	 */
	public String getTransferRefNo() {
		return transferRefNo;
	}

	public void setTransferRefNo(String transferRefNo) {
		this.transferRefNo = transferRefNo;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getSwipAmount() {
		return swipAmount;
	}

	public void setSwipAmount(BigDecimal swipAmount) {
		this.swipAmount = swipAmount;
	}

	public BigDecimal getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(BigDecimal transferFee) {
		this.transferFee = transferFee;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getPayeeCardNumber() {
		return payeeCardNumber;
	}

	public void setPayeeCardNumber(String payeeCardNumber) {
		this.payeeCardNumber = payeeCardNumber;
	}

	public String getPayeeBankName() {
		return payeeBankName;
	}

	public void setPayeeBankName(String payeeBankName) {
		this.payeeBankName = payeeBankName;
	}

	public String getBankIconNetUrl() {
		return bankIconNetUrl;
	}

	public void setBankIconNetUrl(String bankIconNetUrl) {
		this.bankIconNetUrl = bankIconNetUrl;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPayerId() {
		return payerId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getPayerPhone() {
		return payerPhone;
	}

	public void setPayerPhone(String payerPhone) {
		this.payerPhone = payerPhone;
	}
}
