/*
 * Holds one IC card public key record whose fields are bound to TLV tags through the framework's
 * TlvField and ConvertData annotations. Each mapped field carries an index from 1 to 8 that places
 * it in the record, and ByteToHexConvert is named as the converter for every one of them, so each
 * mapped value is kept as hex text. keyVersion carries neither annotation and is read and written
 * only through its own accessors.
 */
package me.andpay.ma.mposdriver.api.model;

import me.andpay.timobileframework.util.tlv.ConvertData;
import me.andpay.timobileframework.util.tlv.TlvField;
import me.andpay.timobileframework.util.tlv.convert.ByteToHexConvert;

public class ACDICPublicKey {

	/**
	 * 9F06 Application Identifier (AID)
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=1, value= "9F06")
	private String rid;
	
	/**
	 * DF05 Expiry Date
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=2,value = "DF05")
	private String expirationDate;


	/**
	 * 9F22 Public Key Index
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=3,value = "9F22")
	private String index;

	/**
	 * Tag DF06 at index 4, converted the same way as the fields above it.
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=4,value = "DF06")
	private String hashAlgorithmIndicator;
	
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=5, value="DF07")
	private String signatureAlgorithmIndicator;
	
	/**
	 * Tag DF02 at index 6; the indexes are kept in tag order within the record rather than in tag
	 * number order, so DF02 comes after DF07.
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=6, value="DF02")
	private String modulus;
	
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=7, value="DF04")
	private String exponent;
	
	/**
	 * Tag DF03 at index 8, the last annotated field; indexes run from 1 to 8 with no gaps or
	 * repeats.
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=8, value="DF03")
	private String sha1CheckSum;

	/**
	 * Outside the annotation-driven TLV mapping, so it stays null unless setKeyVersion is called.
	 */
	private String keyVersion;
	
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
	
	public String getKeyVersion() {
		return keyVersion;
	}
	public void setKeyVersion(String keyVersion) {
		this.keyVersion = keyVersion;
	}
	
	/**
	 * Prints every field, keyVersion included, with the hex strings quoted as stored.
	 */
	@Override
	public String toString() {
		return "ACDICPublicKey{rid='" + rid + "', expirationDate='"
				+ expirationDate + "', index='" + index
				+ "', hashAlgorithmIndicator='" + hashAlgorithmIndicator
				+ "', signatureAlgorithmIndicator='"
				+ signatureAlgorithmIndicator + "', modulus='" + modulus
				+ "', exponent='" + exponent + "', sha1CheckSum='" + sha1CheckSum
				+ "', keyVersion='" + keyVersion + "'}";
	}
}
