package me.andpay.apos.tam.model;

import java.io.Serializable;
import java.util.Map;
import me.andpay.ac.term.api.cms.CampaignInfo;

/**
 * 交易产品（商户类型）的展示模型
 */
public class TxnProductConfigModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCode;

	private String productName;

	private String productDesc;

	private String productIcon;

	private String disableDesc;

	private Map<String, String> extParas;

	private boolean enable;

	private boolean checked;

	private boolean showChecked;

	private String merchantName;

	private String cityName;

	private CampaignInfo campaignInfo;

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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isShowChecked() {
		return showChecked;
	}

	public void setShowChecked(boolean showChecked) {
		this.showChecked = showChecked;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public CampaignInfo getCampaignInfo() {
		return campaignInfo;
	}

	public void setCampaignInfo(CampaignInfo campaignInfo) {
		this.campaignInfo = campaignInfo;
	}

}
