package me.andpay.apos.tam.flow.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.ac.term.api.iprs.OptionalDistrict;
import me.andpay.ac.term.api.rcs.collect.VerificationConfig;
import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;

/**
 * 刷卡交易流程的环境数据：由 TxnControl.init() 创建，交易界面、读卡、提交和之后的签名、凭条各步都从流程中取它。
 */
public class TxnContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnType;

	private String extType;

	private String txnStatus;

	private String amtFomat;

	private BigDecimal salesAmt;

	private String backTagName;

	private boolean needPin;

	private boolean signUplaod;

	private boolean goodsUpload;

	private boolean rePostFlag;

	private boolean hasNewTxnButton;

	private boolean autoJournal;

	private boolean icCardTxn;

	private boolean iccTxn;

	private boolean quickPassTxn;

	private boolean cloudOrder;

	private boolean recover;

	private boolean defaultT0Open;

	private boolean t0SuccessFlag;

	private String t0FailedMsg;

	private String extTraceNo;

	private String memo;

	private String couponCode;

	private String txnMerchantType;

	private String optionalMerchantAreaCode;

	private String optionalMerchantTypeCode;

	private String optionalMerchantNo;

	private OptionalDistrict optionalDistrict;

	private String origTxnId;

	private String goodsFileURL;

	private String signFileURL;

	private String signUploadToken;

	private String receiptNo;

	private Serializable shoppingCart;

	private String mac;

	private String shortCardNo;

	private String bankcardNo;

	private String opTraceNo;

	private String txnVoucherUrl;

	private String txnVoucherUrl2;

	private String txnVoucherUrl2Type;

	private CardInfo cardInfo;

	private AposICCardDataInfo aposICCardDataInfo;

	private ParseBinResponse parseBinResp;

	private TxnActionResponse txnActionResponse;

	private VerificationConfig verificationConfig;

	private GatewayOrderCharge gatewayOrderCharge;

	private Map<String, String> vasExtensionField;

	private TxnCancelFlag txnCancelFlag;

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getExtType() {
		return extType;
	}

	public void setExtType(String extType) {
		this.extType = extType;
	}

	public String getTxnStatus() {
		return txnStatus;
	}

	public void setTxnStatus(String txnStatus) {
		this.txnStatus = txnStatus;
	}

	public String getAmtFomat() {
		// 只设了交易金额时（订单收款、恢复的交易），显示金额由交易金额得出，格式同 PurchaseFragment
		if (amtFomat == null && salesAmt != null) {
			return "￥" + salesAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		}
		return amtFomat;
	}

	public void setAmtFomat(String amtFomat) {
		this.amtFomat = amtFomat;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getBackTagName() {
		return backTagName;
	}

	public void setBackTagName(String backTagName) {
		this.backTagName = backTagName;
	}

	public boolean isNeedPin() {
		return needPin;
	}

	public void setNeedPin(boolean needPin) {
		this.needPin = needPin;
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

	public boolean isRePostFlag() {
		return rePostFlag;
	}

	public void setRePostFlag(boolean rePostFlag) {
		this.rePostFlag = rePostFlag;
	}

	public boolean isHasNewTxnButton() {
		return hasNewTxnButton;
	}

	public void setHasNewTxnButton(boolean hasNewTxnButton) {
		this.hasNewTxnButton = hasNewTxnButton;
	}

	public boolean isAutoJournal() {
		return autoJournal;
	}

	public void setAutoJournal(boolean autoJournal) {
		this.autoJournal = autoJournal;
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

	public boolean isRecover() {
		return recover;
	}

	public void setRecover(boolean recover) {
		this.recover = recover;
	}

	public boolean isDefaultT0Open() {
		return defaultT0Open;
	}

	public void setDefaultT0Open(boolean defaultT0Open) {
		this.defaultT0Open = defaultT0Open;
	}

	public boolean isT0SuccessFlag() {
		return t0SuccessFlag;
	}

	public void setT0SuccessFlag(boolean t0SuccessFlag) {
		this.t0SuccessFlag = t0SuccessFlag;
	}

	public String getT0FailedMsg() {
		return t0FailedMsg;
	}

	public void setT0FailedMsg(String t0FailedMsg) {
		this.t0FailedMsg = t0FailedMsg;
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

	public String getSignUploadToken() {
		return signUploadToken;
	}

	public void setSignUploadToken(String signUploadToken) {
		this.signUploadToken = signUploadToken;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public Serializable getShoppingCart() {
		return shoppingCart;
	}

	public void setShoppingCart(Serializable shoppingCart) {
		this.shoppingCart = shoppingCart;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}

	public String getBankcardNo() {
		return bankcardNo;
	}

	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}

	public String getOpTraceNo() {
		return opTraceNo;
	}

	public void setOpTraceNo(String opTraceNo) {
		this.opTraceNo = opTraceNo;
	}

	public String getTxnVoucherUrl() {
		return txnVoucherUrl;
	}

	public void setTxnVoucherUrl(String txnVoucherUrl) {
		this.txnVoucherUrl = txnVoucherUrl;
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

	public TxnActionResponse getTxnActionResponse() {
		return txnActionResponse;
	}

	public void setTxnActionResponse(TxnActionResponse txnActionResponse) {
		this.txnActionResponse = txnActionResponse;
	}

	public VerificationConfig getVerificationConfig() {
		return verificationConfig;
	}

	public void setVerificationConfig(VerificationConfig verificationConfig) {
		this.verificationConfig = verificationConfig;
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

}
