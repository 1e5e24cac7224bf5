package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class FaceDetectionParas implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean useFaceDetection;

	private String channelNo;

	private String channel;

	private String challengeMsg;

	private String detectFailedMsg;

	private String failMsg;

	private String timeoverMsg;

	private String successMsg;

	private boolean useFaceDetectionVideo;

	public boolean isUseFaceDetection() {
		return useFaceDetection;
	}

	public void setUseFaceDetection(boolean useFaceDetection) {
		this.useFaceDetection = useFaceDetection;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChallengeMsg() {
		return challengeMsg;
	}

	public void setChallengeMsg(String challengeMsg) {
		this.challengeMsg = challengeMsg;
	}

	public String getDetectFailedMsg() {
		return detectFailedMsg;
	}

	public void setDetectFailedMsg(String detectFailedMsg) {
		this.detectFailedMsg = detectFailedMsg;
	}

	public String getFailMsg() {
		return failMsg;
	}

	public void setFailMsg(String failMsg) {
		this.failMsg = failMsg;
	}

	public String getTimeoverMsg() {
		return timeoverMsg;
	}

	public void setTimeoverMsg(String timeoverMsg) {
		this.timeoverMsg = timeoverMsg;
	}

	public String getSuccessMsg() {
		return successMsg;
	}

	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}

	public boolean isUseFaceDetectionVideo() {
		return useFaceDetectionVideo;
	}

	public void setUseFaceDetectionVideo(boolean useFaceDetectionVideo) {
		this.useFaceDetectionVideo = useFaceDetectionVideo;
	}
}
