package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;
import java.util.Map;

public class GenCodeOrderResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String respCode;

	private String respMsg;

	private String scanCodePayCode;

	private Map<String, Object> extAttrs;

	private String scanPayCodePayImage;

	private String qrCodeShareMethod;

	private String orderNo;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getScanCodePayCode() {
		return scanCodePayCode;
	}

	public void setScanCodePayCode(String scanCodePayCode) {
		this.scanCodePayCode = scanCodePayCode;
	}

	public Map<String, Object> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, Object> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public String getScanPayCodePayImage() {
		return scanPayCodePayImage;
	}

	public void setScanPayCodePayImage(String scanPayCodePayImage) {
		this.scanPayCodePayImage = scanPayCodePayImage;
	}

	public String getQrCodeShareMethod() {
		return qrCodeShareMethod;
	}

	public void setQrCodeShareMethod(String qrCodeShareMethod) {
		this.qrCodeShareMethod = qrCodeShareMethod;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
