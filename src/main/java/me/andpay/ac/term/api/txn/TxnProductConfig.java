package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.Map;

public class TxnProductConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCode;

	private String productName;

	private String productDesc;

	private Map<String, String> extParas;

	private boolean enable;

	private String productIcon;

	private String disableDesc;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public Map<String, String> getExtParas() {
		return extParas;
	}

	public void setExtParas(Map<String, String> extParas) {
		this.extParas = extParas;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public String getDisableDesc() {
		return disableDesc;
	}

	public void setDisableDesc(String disableDesc) {
		this.disableDesc = disableDesc;
	}
}
