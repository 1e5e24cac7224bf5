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

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setAttachmentItems(List<MicroAttachmentItem> attachmentItems) {
		this.attachmentItems = attachmentItems;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setIdAttacked(Integer idAttacked) {
		this.idAttacked = idAttacked;
	}

	public void setSyntheticFaceConfidence(Float syntheticFaceConfidence) {
		this.syntheticFaceConfidence = syntheticFaceConfidence;
	}

	public void setScreenReplayConfidence(Float screenReplayConfidence) {
		this.screenReplayConfidence = screenReplayConfidence;
	}

	public void setMaskConfidence(Float maskConfidence) {
		this.maskConfidence = maskConfidence;
	}

	public void setS1(BigDecimal s1) {
		this.s1 = s1;
	}

	public void setS2(BigDecimal s2) {
		this.s2 = s2;
	}

	public void setS3(BigDecimal s3) {
		this.s3 = s3;
	}
}
