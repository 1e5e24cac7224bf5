/*
 * Mutable holder of eight String fields for a public-key addition, filled through setters and read
 * through matching getters. Each field starts as null and stays so until its setter is called.
 * Nothing here parses, trims or validates input, so numeric-looking values such as the index or
 * exponent travel as raw text. Any checks on format or consistency must happen in whatever code
 * consumes the getters.
 */
package com.BrisaZo.Model;

public class AddPublicKeyRequest {
    private String expirationDate;
    private String exponent;
    private String hashAlgorithmIndicator;
    private String index;
    private String modulus;
    private String rid;
    /**
     * Stored exactly as given; this class never computes it or compares it with the modulus,
     * exponent or other fields.
     */
    private String sha1CheckSum;
    private String signatureAlgorithmIndicator;

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public String getExponent() {
        return this.exponent;
    }

    public String getHashAlgorithmIndicator() {
        return this.hashAlgorithmIndicator;
    }

    public String getIndex() {
        return this.index;
    }

    public String getModulus() {
        return this.modulus;
    }

    public String getRid() {
        return this.rid;
    }

    public String getSha1CheckSum() {
        return this.sha1CheckSum;
    }

    public String getSignatureAlgorithmIndicator() {
        return this.signatureAlgorithmIndicator;
    }

    /**
     * Each setter accepts any value, null included, and overwrites the previous one without
     * checks.
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public void setHashAlgorithmIndicator(String hashAlgorithmIndicator) {
        this.hashAlgorithmIndicator = hashAlgorithmIndicator;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSha1CheckSum(String sha1CheckSum) {
        this.sha1CheckSum = sha1CheckSum;
    }

    public void setSignatureAlgorithmIndicator(String signatureAlgorithmIndicator) {
        this.signatureAlgorithmIndicator = signatureAlgorithmIndicator;
    }
}
