package me.andpay.ma.mposdriver.api.model;

/**
 * 服务端下发的IC卡CA公钥
 */
public class AposIcPublicKey {

	private String rid;
	private String expirationDate;
	private String index;
	private String hashAlgorithmIndicator;
	private String signatureAlgorithmIndicator;
	private String modulus;
	private String exponent;
	private String sha1CheckSum;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getHashAlgorithmIndicator() {
		return hashAlgorithmIndicator;
	}

	public void setHashAlgorithmIndicator(String hashAlgorithmIndicator) {
		this.hashAlgorithmIndicator = hashAlgorithmIndicator;
	}

	public String getSignatureAlgorithmIndicator() {
		return signatureAlgorithmIndicator;
	}

	public void setSignatureAlgorithmIndicator(String signatureAlgorithmIndicator) {
		this.signatureAlgorithmIndicator = signatureAlgorithmIndicator;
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

	public String getSha1CheckSum() {
		return sha1CheckSum;
	}

	public void setSha1CheckSum(String sha1CheckSum) {
		this.sha1CheckSum = sha1CheckSum;
	}
}
