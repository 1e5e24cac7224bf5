package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * IC卡CA公钥
 */
@TableName(name = "ICCardPublicKeyInfo", version = 1)
public class ICCardPublicKeyInfo {

	@ID
	@Column
	private Integer id;

	@Column
	private String version;

	@Column
	private String rid;

	@Column
	private String indexText;

	@Column
	private String expirationDate;

	@Column
	private String hashAlgorithmIndicator;

	@Column
	private String signatureAlgorithmIndicator;

	@Column
	private String modulus;

	@Column
	private String exponent;

	@Column
	private String sha1CheckSum;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getIndexText() {
		return indexText;
	}

	public void setIndexText(String indexText) {
		this.indexText = indexText;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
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
