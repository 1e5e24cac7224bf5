package me.andpay.ac.term.api.info.fd;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public class FaceDetectionResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resultType;

	private String channel;

	private List<MicroAttachmentItem> attachmentItems;

	private int times;

	private Integer idAttacked;

	private Float syntheticFaceConfidence;

	private Float screenReplayConfidence;

	private Float maskConfidence;

	private BigDecimal s1;

	private BigDecimal s2;

	private BigDecimal s3;

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public List<MicroAttachmentItem> getAttachmentItems() {
		return attachmentItems;
	}

	public void setAttachmentItems(List<MicroAttachmentItem> attachmentItems) {
		this.attachmentItems = attachmentItems;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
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
}
