package me.andpay.apos.tam.flow.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 交易详情页的环境数据
 */
public class TxnDetailContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnType;

	private String txnTypeName;

	private String cardAssoc;

	private String cardIssuerName;

	private String cardNo;

	private String salesAmtFomat;

	private Date txnTime;

	private String txnAddress;

	private String extTraceNo;

	private String memo;

	private String signFileURL;

	private String goodsFileURL;

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnTypeName() {
		return txnTypeName;
	}

	public void setTxnTypeName(String txnTypeName) {
		this.txnTypeName = txnTypeName;
	}

	public String getCardAssoc() {
		return cardAssoc;
	}

	public void setCardAssoc(String cardAssoc) {
		this.cardAssoc = cardAssoc;
	}

	public String getCardIssuerName() {
		return cardIssuerName;
	}

	public void setCardIssuerName(String cardIssuerName) {
		this.cardIssuerName = cardIssuerName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getSalesAmtFomat() {
		return salesAmtFomat;
	}

	public void setSalesAmtFomat(String salesAmtFomat) {
		this.salesAmtFomat = salesAmtFomat;
	}

	public Date getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(Date txnTime) {
		this.txnTime = txnTime;
	}

	public String getTxnAddress() {
		return txnAddress;
	}

	public void setTxnAddress(String txnAddress) {
		this.txnAddress = txnAddress;
	}

	public String getExtTraceNo() {
		return extTraceNo;
	}

	public void setExtTraceNo(String extTraceNo) {
		this.extTraceNo = extTraceNo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getSignFileURL() {
		return signFileURL;
	}

	public void setSignFileURL(String signFileURL) {
		this.signFileURL = signFileURL;
	}

	public String getGoodsFileURL() {
		return goodsFileURL;
	}

	public void setGoodsFileURL(String goodsFileURL) {
		this.goodsFileURL = goodsFileURL;
	}

}
