package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.math.BigDecimal;

public class T0OpenStlParas implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceTimeDesc;

	private String stlTimeDesc;

	private String openT0ZMXYThreshold;

	private boolean existPartySelfCredit;

	private BigDecimal srvFeeRate;

	private BigDecimal minT0SettleFixedExtFee;

	public String getServiceTimeDesc() {
		return serviceTimeDesc;
	}

	public void setServiceTimeDesc(String serviceTimeDesc) {
		this.serviceTimeDesc = serviceTimeDesc;
	}

	public String getStlTimeDesc() {
		return stlTimeDesc;
	}

	public void setStlTimeDesc(String stlTimeDesc) {
		this.stlTimeDesc = stlTimeDesc;
	}

	public String getOpenT0ZMXYThreshold() {
		return openT0ZMXYThreshold;
	}

	public void setOpenT0ZMXYThreshold(String openT0ZMXYThreshold) {
		this.openT0ZMXYThreshold = openT0ZMXYThreshold;
	}

	public boolean isExistPartySelfCredit() {
		return existPartySelfCredit;
	}

	public void setExistPartySelfCredit(boolean existPartySelfCredit) {
		this.existPartySelfCredit = existPartySelfCredit;
	}

	public BigDecimal getSrvFeeRate() {
		return srvFeeRate;
	}

	public void setSrvFeeRate(BigDecimal srvFeeRate) {
		this.srvFeeRate = srvFeeRate;
	}

	public BigDecimal getMinT0SettleFixedExtFee() {
		return minT0SettleFixedExtFee;
	}

	public void setMinT0SettleFixedExtFee(BigDecimal minT0SettleFixedExtFee) {
		this.minT0SettleFixedExtFee = minT0SettleFixedExtFee;
	}
}
