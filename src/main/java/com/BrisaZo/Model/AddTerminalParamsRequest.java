package com.BrisaZo.Model;

/**
 * 终端参数设置请求，各值为十六进制串
 */
public class AddTerminalParamsRequest {

	private String trmnlICSConfig;
	private String terminalType;
	private String terminalCapabilities;
	private String additionalTerminalCapabilities;
	private String pointOfServiceEntryMode;
	private String transactionCurrencyCode;
	private String transactionCurrencyExp;
	private String terminalCountryCode;
	private String interfaceDeviceSerialNumber;
	private String aidPartlyMatchSupported;

	public String getTrmnlICSConfig() {
		return trmnlICSConfig;
	}

	public void setTrmnlICSConfig(String trmnlICSConfig) {
		this.trmnlICSConfig = trmnlICSConfig;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getTerminalCapabilities() {
		return terminalCapabilities;
	}

	public void setTerminalCapabilities(String terminalCapabilities) {
		this.terminalCapabilities = terminalCapabilities;
	}

	public String getAdditionalTerminalCapabilities() {
		return additionalTerminalCapabilities;
	}

	public void setAdditionalTerminalCapabilities(String additionalTerminalCapabilities) {
		this.additionalTerminalCapabilities = additionalTerminalCapabilities;
	}

	public String getPointOfServiceEntryMode() {
		return pointOfServiceEntryMode;
	}

	public void setPointOfServiceEntryMode(String pointOfServiceEntryMode) {
		this.pointOfServiceEntryMode = pointOfServiceEntryMode;
	}

	public String getTransactionCurrencyCode() {
		return transactionCurrencyCode;
	}

	public void setTransactionCurrencyCode(String transactionCurrencyCode) {
		this.transactionCurrencyCode = transactionCurrencyCode;
	}

	public String getTransactionCurrencyExp() {
		return transactionCurrencyExp;
	}

	public void setTransactionCurrencyExp(String transactionCurrencyExp) {
		this.transactionCurrencyExp = transactionCurrencyExp;
	}

	public String getTerminalCountryCode() {
		return terminalCountryCode;
	}

	public void setTerminalCountryCode(String terminalCountryCode) {
		this.terminalCountryCode = terminalCountryCode;
	}

	public String getInterfaceDeviceSerialNumber() {
		return interfaceDeviceSerialNumber;
	}

	public void setInterfaceDeviceSerialNumber(String interfaceDeviceSerialNumber) {
		this.interfaceDeviceSerialNumber = interfaceDeviceSerialNumber;
	}

	public String getAidPartlyMatchSupported() {
		return aidPartlyMatchSupported;
	}

	public void setAidPartlyMatchSupported(String aidPartlyMatchSupported) {
		this.aidPartlyMatchSupported = aidPartlyMatchSupported;
	}
}
