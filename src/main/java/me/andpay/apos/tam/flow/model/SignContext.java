package me.andpay.apos.tam.flow.model;

import java.io.Serializable;

/**
 * 签名页的环境数据：显示金额、上传凭证、流水号和签名结果。
 */
public class SignContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String signType;

	private String showAmt;

	private int amtTextColor;

	private String signUploadToken;

	private String termTraceNo;

	private String termTxnTime;

	private String idUnderType;

	private boolean showBackBtn;

	private boolean preT0Flag;

	private String signFileURL;

	private int gesturesCount;

	private int gesturesLength;

	private String phoneNumber;

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getShowAmt() {
		return showAmt;
	}

	public void setShowAmt(String showAmt) {
		this.showAmt = showAmt;
	}

	public int getAmtTextColor() {
		return amtTextColor;
	}

	public void setAmtTextColor(int amtTextColor) {
		this.amtTextColor = amtTextColor;
	}

	public String getSignUploadToken() {
		return signUploadToken;
	}

	public void setSignUploadToken(String signUploadToken) {
		this.signUploadToken = signUploadToken;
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

	public String getIdUnderType() {
		return idUnderType;
	}

	public void setIdUnderType(String idUnderType) {
		this.idUnderType = idUnderType;
	}

	public boolean isShowBackBtn() {
		return showBackBtn;
	}

	public void setShowBackBtn(boolean showBackBtn) {
		this.showBackBtn = showBackBtn;
	}

	public boolean isPreT0Flag() {
		return preT0Flag;
	}

	public void setPreT0Flag(boolean preT0Flag) {
		this.preT0Flag = preT0Flag;
	}

	public String getSignFileURL() {
		return signFileURL;
	}

	public void setSignFileURL(String signFileURL) {
		this.signFileURL = signFileURL;
	}

	public int getGesturesCount() {
		return gesturesCount;
	}

	public void setGesturesCount(int gesturesCount) {
		this.gesturesCount = gesturesCount;
	}

	public int getGesturesLength() {
		return gesturesLength;
	}

	public void setGesturesLength(int gesturesLength) {
		this.gesturesLength = gesturesLength;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
