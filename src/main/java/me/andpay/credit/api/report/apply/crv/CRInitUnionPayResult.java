package me.andpay.credit.api.report.apply.crv;

import me.andpay.cordova.plugin.network.ActionResponse;

/**
 * 银联验证初始化结果: the page's token and transaction number and the key parts its fields are encrypted with.
 */
public class CRInitUnionPayResult extends ActionResponse {

	private String token;
	private String transNumber;
	private String vcKeySeed;
	private String modulus;
	private String exponent;
	private String[] sk;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTransNumber() {
		return transNumber;
	}

	public void setTransNumber(String transNumber) {
		this.transNumber = transNumber;
	}

	public String getVcKeySeed() {
		return vcKeySeed;
	}

	public void setVcKeySeed(String vcKeySeed) {
		this.vcKeySeed = vcKeySeed;
	}

	public String getModulus() {
		return modulus;
	}

	public void setModulus(String modulus) {
		this.modulus = modulus;
	}

	public String getExponent() {
		return exponent;
	}

	public void setExponent(String exponent) {
		this.exponent = exponent;
	}

	public String[] getSk() {
		return sk;
	}

	public void setSk(String[] sk) {
		this.sk = sk;
	}

}
