package me.andpay.ac.term.api.open;

import java.io.Serializable;
import java.math.BigDecimal;

public class LivenessCheckResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;

	private String exCode;

	private Integer idAttacked;

	private Float syntheticFaceConfidence;

	private Float screenReplayConfidence;

	private Float maskConfidence;

	private BigDecimal s1;

	private BigDecimal s2;

	private BigDecimal s3;

	private String suggestion;

	private boolean matched;

	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getExCode() {
		return exCode;
	}

	public void setExCode(String exCode) {
		this.exCode = exCode;
	}

	public Integer getIdAttacked() {
		return idAttacked;
	}

	public void setIdAttacked(Integer idAttacked) {
		this.idAttacked = idAttacked;
	}

	public Float getSyntheticFaceConfidence() {
		return syntheticFaceConfidence;
	}

	public void setSyntheticFaceConfidence(Float syntheticFaceConfidence) {
		this.syntheticFaceConfidence = syntheticFaceConfidence;
	}

	public Float getScreenReplayConfidence() {
		return screenReplayConfidence;
	}

	public void setScreenReplayConfidence(Float screenReplayConfidence) {
		this.screenReplayConfidence = screenReplayConfidence;
	}

	public Float getMaskConfidence() {
		return maskConfidence;
	}

	public void setMaskConfidence(Float maskConfidence) {
		this.maskConfidence = maskConfidence;
	}

	public BigDecimal getS1() {
		return s1;
	}

	public void setS1(BigDecimal s1) {
		this.s1 = s1;
	}

	public BigDecimal getS2() {
		return s2;
	}

	public void setS2(BigDecimal s2) {
		this.s2 = s2;
	}

	public BigDecimal getS3() {
		return s3;
	}

	public void setS3(BigDecimal s3) {
		this.s3 = s3;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public boolean isMatched() {
		return matched;
	}

	public void setMatched(boolean matched) {
		this.matched = matched;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
