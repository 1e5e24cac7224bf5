package me.andpay.apos.tam.form;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnRequest;
import me.andpay.ac.term.api.vas.txn.CommonVasTxnResponse;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;

/**
 * 交易动作的结果：服务端响应、卡信息和提示信息，由处理器填写后交给 TxnCallback。
 */
public class TxnActionResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private PurchaseResponse txnResponse;

	private TxnRequest txnRequest;

	private CommonVasTxnResponse vasTxnResponse;

	private String txnId;

	private String responMsg;

	private String txnTypeName;

	private Date txnTime;

	private String txnAddress;

	private String shortCardNo;

	private String termTraceNo;

	private String termTxnTime;

	private String settlementTime;

	private String settleValueDateMessage;

	private BigDecimal balanceAmt;

	private String challengeCode;

	private Map<String, String> rcsTunnelDatas;

	private int exPayInfoIdTxn;

	private int pinErrorCount;

	private boolean icCardTxn;

	private boolean iccTxn;

	private AposICCardDataInfo aposICCardDataInfo;

	private JournalEntry journalEntry;

	private String txnVoucherUrl;

	private String txnVoucherUrlType;

	private String txnVoucherUrl2;

	private String txnVoucherUrl2Type;

	public PurchaseResponse getTxnResponse() {
		return txnResponse;
	}

	public void setTxnResponse(PurchaseResponse txnResponse) {
		this.txnResponse = txnResponse;
	}

	public TxnRequest getTxnRequest() {
		return txnRequest;
	}

	public void setTxnRequest(TxnRequest txnRequest) {
		this.txnRequest = txnRequest;
	}

	public CommonVasTxnResponse getVasTxnResponse() {
		return vasTxnResponse;
	}

	public void setVasTxnResponse(CommonVasTxnResponse vasTxnResponse) {
		this.vasTxnResponse = vasTxnResponse;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getResponMsg() {
		return responMsg;
	}

	public void setResponMsg(String responMsg) {
		this.responMsg = responMsg;
	}

	public String getTxnTypeName() {
		return txnTypeName;
	}

	public void setTxnTypeName(String txnTypeName) {
		this.txnTypeName = txnTypeName;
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

	public String getShortCardNo() {
		return shortCardNo;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public String getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(String termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getSettlementTime() {
		return settlementTime;
	}

	public void setSettlementTime(String settlementTime) {
		this.settlementTime = settlementTime;
	}

	public String getSettleValueDateMessage() {
		return settleValueDateMessage;
	}

	public void setSettleValueDateMessage(String settleValueDateMessage) {
		this.settleValueDateMessage = settleValueDateMessage;
	}

	public BigDecimal getBalanceAmt() {
		return balanceAmt;
	}

	public void setBalanceAmt(BigDecimal balanceAmt) {
		this.balanceAmt = balanceAmt;
	}

	public String getChallengeCode() {
		return challengeCode;
	}

	public void setChallengeCode(String challengeCode) {
		this.challengeCode = challengeCode;
	}

	public Map<String, String> getRcsTunnelDatas() {
		return rcsTunnelDatas;
	}

	public void setRcsTunnelDatas(Map<String, String> rcsTunnelDatas) {
		this.rcsTunnelDatas = rcsTunnelDatas;
	}

	public int getExPayInfoIdTxn() {
		return exPayInfoIdTxn;
	}

	public void setExPayInfoIdTxn(int exPayInfoIdTxn) {
		this.exPayInfoIdTxn = exPayInfoIdTxn;
	}

	public int getPinErrorCount() {
		return pinErrorCount;
	}

	public void setPinErrorCount(int pinErrorCount) {
		this.pinErrorCount = pinErrorCount;
	}

	public boolean isIcCardTxn() {
		return icCardTxn;
	}

	public void setIcCardTxn(boolean icCardTxn) {
		this.icCardTxn = icCardTxn;
	}

	public boolean isIccTxn() {
		return iccTxn;
	}

	public void setIccTxn(boolean iccTxn) {
		this.iccTxn = iccTxn;
	}

	public AposICCardDataInfo getAposICCardDataInfo() {
		return aposICCardDataInfo;
	}

	public void setAposICCardDataInfo(AposICCardDataInfo aposICCardDataInfo) {
		this.aposICCardDataInfo = aposICCardDataInfo;
	}

	public JournalEntry getJournalEntry() {
		return journalEntry;
	}

	public void setJournalEntry(JournalEntry journalEntry) {
		this.journalEntry = journalEntry;
	}

	public String getTxnVoucherUrl() {
		return txnVoucherUrl;
	}

	public void setTxnVoucherUrl(String txnVoucherUrl) {
		this.txnVoucherUrl = txnVoucherUrl;
	}

	public String getTxnVoucherUrlType() {
		return txnVoucherUrlType;
	}

	public void setTxnVoucherUrlType(String txnVoucherUrlType) {
		this.txnVoucherUrlType = txnVoucherUrlType;
	}

	public String getTxnVoucherUrl2() {
		return txnVoucherUrl2;
	}

	public void setTxnVoucherUrl2(String txnVoucherUrl2) {
		this.txnVoucherUrl2 = txnVoucherUrl2;
	}

	public String getTxnVoucherUrl2Type() {
		return txnVoucherUrl2Type;
	}

	public void setTxnVoucherUrl2Type(String txnVoucherUrl2Type) {
		this.txnVoucherUrl2Type = txnVoucherUrl2Type;
	}

}
