package me.andpay.apos.tam.form;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 卡BIN解析请求：读卡器送来的加密磁道、KSN、随机数和交易金额。
 */
public class CardBinRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ksn;

	private String randomNum;

	private String trackAll;

	private BigDecimal amt;

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getRandomNum() {
		return randomNum;
	}

	public void setRandomNum(String randomNum) {
		this.randomNum = randomNum;
	}

	public String getTrackAll() {
		return trackAll;
	}

	public void setTrackAll(String trackAll) {
		this.trackAll = trackAll;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

}
