package me.andpay.apos.tam.form;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.ac.term.api.iprs.OptionalDistrict;
import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.ac.term.api.txn.TxnRequest;
import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.apos.tam.flow.model.TxnCancelFlag;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;

/**
 * 提交交易的表单：由 TxnContext 复制而来，处理器在其上记下流水号、重入请求、处理状态和结果。
 */
public class TxnForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnType;

	private String txnMode;

	private String extType;

	private BigDecimal salesAmt;

	private CardInfo cardInfo;

	private AposICCardDataInfo aposICCardDataInfo;

	private ParseBinResponse parseBinResp;

	private String mac;

	private String memo;

	private String extTraceNo;

	private String goodsFileURL;

	private String signFileURL;

	private String receiptNo;

	private String couponCode;

	private String txnMerchantType;

	private String optionalMerchantAreaCode;

	private String optionalMerchantTypeCode;

	private String optionalMerchantNo;

	private OptionalDistrict optionalDistrict;

	private String origTxnId;

	private String opTraceNo;

	private boolean icCardTxn;

	private boolean iccTxn;

	private boolean quickPassTxn;

	private boolean cloudOrder;

	private boolean signUplaod;

	private boolean goodsUpload;

	private GatewayOrderCharge gatewayOrderCharge;

	private Map<String, String> vasExtensionField;

	private TxnCancelFlag txnCancelFlag;

	private String orderId;

	private Long authBindCardId;

	private String verifyCode;

	private String settleType;

	private boolean needRetry;

	private int processStatus;

	private TxnRequest reEntryTxnRequest;

	private CommonVasTxnRequest reEntryVasTxnRequest;

	/**
	 * 处理器直接在其上写结果，因此总有一个实例。
	 */
	private TxnActionResponse response = new TxnActionResponse();

	private String termTraceNo;

	private String termTxnTime;

	private long timeoutTime;

	private int pinErrorCount;

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnMode() {
		return txnMode;
	}

	public void setTxnMode(String txnMode) {
		this.txnMode = txnMode;
	}

	public String getExtType() {
		return extType;
	}

	public void setExtType(String extType) {
		this.extType = extType;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public AposICCardDataInfo getAposICCardDataInfo() {
		return aposICCardDataInfo;
	}

	public void setAposICCardDataInfo(AposICCardDataInfo aposICCardDataInfo) {
		this.aposICCardDataInfo = aposICCardDataInfo;
	}

	public ParseBinResponse getParseBinResp() {
		return parseBinResp;
	}

	public void setParseBinResp(ParseBinResponse parseBinResp) {
		this.parseBinResp = parseBinResp;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getExtTraceNo() {
		return extTraceNo;
	}

	public void setExtTraceNo(String extTraceNo) {
		this.extTraceNo = extTraceNo;
	}

	public String getGoodsFileURL() {
		return goodsFileURL;
	}

	public void setGoodsFileURL(String goodsFileURL) {
		this.goodsFileURL = goodsFileURL;
	}

	public String getSignFileURL() {
		return signFileURL;
	}

	public void setSignFileURL(String signFileURL) {
		this.signFileURL = signFileURL;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getTxnMerchantType() {
		return txnMerchantType;
	}

	public void setTxnMerchantType(String txnMerchantType) {
		this.txnMerchantType = txnMerchantType;
	}

	public String getOptionalMerchantAreaCode() {
		return optionalMerchantAreaCode;
	}

	public void setOptionalMerchantAreaCode(String optionalMerchantAreaCode) {
		this.optionalMerchantAreaCode = optionalMerchantAreaCode;
	}

	public String getOptionalMerchantTypeCode() {
		return optionalMerchantTypeCode;
	}

	public void setOptionalMerchantTypeCode(String optionalMerchantTypeCode) {
		this.optionalMerchantTypeCode = optionalMerchantTypeCode;
	}

	public String getOptionalMerchantNo() {
		return optionalMerchantNo;
	}

	public void setOptionalMerchantNo(String optionalMerchantNo) {
		this.optionalMerchantNo = optionalMerchantNo;
	}

	public OptionalDistrict getOptionalDistrict() {
		return optionalDistrict;
	}

	public void setOptionalDistrict(OptionalDistrict optionalDistrict) {
		this.optionalDistrict = optionalDistrict;
	}

	public String getOrigTxnId() {
		return origTxnId;
	}

	public void setOrigTxnId(String origTxnId) {
		this.origTxnId = origTxnId;
	}

	public String getOpTraceNo() {
		return opTraceNo;
	}

	public void setOpTraceNo(String opTraceNo) {
		this.opTraceNo = opTraceNo;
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

	public boolean isQuickPassTxn() {
		return quickPassTxn;
	}

	public void setQuickPassTxn(boolean quickPassTxn) {
		this.quickPassTxn = quickPassTxn;
	}

	public boolean isCloudOrder() {
		return cloudOrder;
	}

	public void setCloudOrder(boolean cloudOrder) {
		this.cloudOrder = cloudOrder;
	}

	public GatewayOrderCharge getGatewayOrderCharge() {
		return gatewayOrderCharge;
	}

	public void setGatewayOrderCharge(GatewayOrderCharge gatewayOrderCharge) {
		this.gatewayOrderCharge = gatewayOrderCharge;
	}

	public Map<String, String> getVasExtensionField() {
		return vasExtensionField;
	}

	public void setVasExtensionField(Map<String, String> vasExtensionField) {
		this.vasExtensionField = vasExtensionField;
	}

	public TxnCancelFlag getTxnCancelFlag() {
		return txnCancelFlag;
	}

	public void setTxnCancelFlag(TxnCancelFlag txnCancelFlag) {
		this.txnCancelFlag = txnCancelFlag;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(Long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getSettleType() {
		return settleType;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public boolean isNeedRetry() {
		return needRetry;
	}

	public void setNeedRetry(boolean needRetry) {
		this.needRetry = needRetry;
	}

	public int getProcessStatus() {
		return processStatus;
	}

	public void setProcessStatus(int processStatus) {
		this.processStatus = processStatus;
	}

	public TxnRequest getReEntryTxnRequest() {
		return reEntryTxnRequest;
	}

	public void setReEntryTxnRequest(TxnRequest reEntryTxnRequest) {
		this.reEntryTxnRequest = reEntryTxnRequest;
	}

	public CommonVasTxnRequest getReEntryVasTxnRequest() {
		return reEntryVasTxnRequest;
	}

	public void setReEntryVasTxnRequest(CommonVasTxnRequest reEntryVasTxnRequest) {
		this.reEntryVasTxnRequest = reEntryVasTxnRequest;
	}

	public TxnActionResponse getResponse() {
		return response;
	}

	public void setResponse(TxnActionResponse response) {
		this.response = response;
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

	public long getTimeoutTime() {
		return timeoutTime;
	}

	public void setTimeoutTime(long timeoutTime) {
		this.timeoutTime = timeoutTime;
	}

	public int getPinErrorCount() {
		return pinErrorCount;
	}

	public void setPinErrorCount(int pinErrorCount) {
		this.pinErrorCount = pinErrorCount;
	}

	public boolean isSignUplaod() {
		return signUplaod;
	}

	public void setSignUplaod(boolean signUplaod) {
		this.signUplaod = signUplaod;
	}

	public boolean isGoodsUpload() {
		return goodsUpload;
	}

	public void setGoodsUpload(boolean goodsUpload) {
		this.goodsUpload = goodsUpload;
	}

}
