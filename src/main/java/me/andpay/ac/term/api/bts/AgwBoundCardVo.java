/*
 * Carries one bound card's display and transaction-limit data as a plain bean, with Bean
 * Validation constraints on its fields. The constraints take effect only when a validator is run
 * on an instance. Setters store values without any checks, so an invalid object can be built and
 * passed on. BindCardVo holds one of these alongside billing data.
 */
package me.andpay.ac.term.api.bts;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The two id fields are primitive long, so an unset id reads as 0 rather than null.
 */
public class AgwBoundCardVo {

	/**
	 * AUTH_BIND_CARD信息
	 */

	private long authBindCardId;

	/**
	 * MUC信息
	 */
	private long merchantUserCardId;

	@NotNull
	@Size(max = 32)
	private String cardNoDisplayValue;

	/**
	 * min and max of 1 allow exactly one character when set; "" and "AB" both fail.
	 */
	@Size(min = 1, max = 1)
	private String cardType;

	@Size(max = 32)
	private String cardTypeName;

	@Size(max = 64)
	private String cardName;

	@Size(max = 16)
	private String issuerId;

	@Size(max = 128)
	private String issuerName;

	/**
	 * Exactly two characters when present; a three-character value fails.
	 */
	@Size(min = 2, max = 2)
	private String cardAssoc;

	@Size(max = 64)
	private String cardAssocName;

	/**
	 * Up to 16 characters, so a longer display value must be masked or shortened before it is set.
	 */
	@Size(max = 16)
	private String cardholderMobileNoDisplayValue;

	/**
	 * Unlike cardType, status must be present and exactly one character long.
	 */
	@NotNull
	@Size(min = 1, max = 1)
	private String status;

	/**
	 * 交易控制信息
	 */

	private String fastPayMode;

	/**
	 * fastPayMode and clientSdkCode carry no constraints, so any length or null is accepted.
	 */
	private String clientSdkCode;

	/**
	 * Allows up to 12 digits before the point and 2 after, so 123456789012.34 passes while 0.125
	 * and 1234567890123 fail; null passes.
	 */
	@Digits(integer = 12, fraction = 2)
	private BigDecimal maxTxnAmount;

	@Digits(integer = 12, fraction = 2)
	private BigDecimal minTxnAmount;

	@Digits(integer = 12, fraction = 2)
	private BigDecimal dailyTxnAmountQuota;

	/**
	 * 额外
	 */

	@NotNull
	private Date lastActivityTime;

	/**
	 * 各通道绑卡所需要的参数，以键值对的方式存储数据
	 */
	private Map<String, String> bindParams;

	public long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}

	public long getMerchantUserCardId() {
		return merchantUserCardId;
	}

	public void setMerchantUserCardId(long merchantUserCardId) {
		this.merchantUserCardId = merchantUserCardId;
	}

	public String getCardNoDisplayValue() {
		return cardNoDisplayValue;
	}

	public void setCardNoDisplayValue(String cardNoDisplayValue) {
		this.cardNoDisplayValue = cardNoDisplayValue;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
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

	public String getCardAssoc() {
		return cardAssoc;
	}

	public void setCardAssoc(String cardAssoc) {
		this.cardAssoc = cardAssoc;
	}

	public String getCardAssocName() {
		return cardAssocName;
	}

	public void setCardAssocName(String cardAssocName) {
		this.cardAssocName = cardAssocName;
	}

	public String getCardholderMobileNoDisplayValue() {
		return cardholderMobileNoDisplayValue;
	}

	public void setCardholderMobileNoDisplayValue(
			String cardholderMobileNoDisplayValue) {
		this.cardholderMobileNoDisplayValue = cardholderMobileNoDisplayValue;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFastPayMode() {
		return fastPayMode;
	}

	public void setFastPayMode(String fastPayMode) {
		this.fastPayMode = fastPayMode;
	}

	public String getClientSdkCode() {
		return clientSdkCode;
	}

	public void setClientSdkCode(String clientSdkCode) {
		this.clientSdkCode = clientSdkCode;
	}

	public BigDecimal getMaxTxnAmount() {
		return maxTxnAmount;
	}

	public void setMaxTxnAmount(BigDecimal maxTxnAmount) {
		this.maxTxnAmount = maxTxnAmount;
	}

	public BigDecimal getMinTxnAmount() {
		return minTxnAmount;
	}

	public void setMinTxnAmount(BigDecimal minTxnAmount) {
		this.minTxnAmount = minTxnAmount;
	}

	public BigDecimal getDailyTxnAmountQuota() {
		return dailyTxnAmountQuota;
	}

	public void setDailyTxnAmountQuota(BigDecimal dailyTxnAmountQuota) {
		this.dailyTxnAmountQuota = dailyTxnAmountQuota;
	}

	public Date getLastActivityTime() {
		return lastActivityTime;
	}

	public void setLastActivityTime(Date lastActivityTime) {
		this.lastActivityTime = lastActivityTime;
	}

	/**
	 * Returns the stored map itself, which may be null if setBindParams was never called.
	 */
	public Map<String, String> getBindParams() {
		return bindParams;
	}

	/**
	 * Stores the caller's map reference, so later edits to that map show up here.
	 */
	public void setBindParams(Map<String, String> bindParams) {
		this.bindParams = bindParams;
	}
}
