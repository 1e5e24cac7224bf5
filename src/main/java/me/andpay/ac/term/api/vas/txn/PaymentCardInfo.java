package me.andpay.ac.term.api.vas.txn;

import java.io.Serializable;

public class PaymentCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pinblock;

	private String pinEncryptAdditionData;

	private String pinEncryptMethod;

	private String track2;

	private String trackAll;

	private String trackRandomFactor;

	public String getPinblock() {
		return pinblock;
	}

	public void setPinblock(String pinblock) {
		this.pinblock = pinblock;
	}

	public String getPinEncryptAdditionData() {
		return pinEncryptAdditionData;
	}

	public void setPinEncryptAdditionData(String pinEncryptAdditionData) {
		this.pinEncryptAdditionData = pinEncryptAdditionData;
	}

	public String getPinEncryptMethod() {
		return pinEncryptMethod;
	}

	public void setPinEncryptMethod(String pinEncryptMethod) {
		this.pinEncryptMethod = pinEncryptMethod;
	}

	public String getTrack2() {
		return track2;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public String getTrackAll() {
		return trackAll;
	}

	public void setTrackAll(String trackAll) {
		this.trackAll = trackAll;
	}

	public String getTrackRandomFactor() {
		return trackRandomFactor;
	}

	public void setTrackRandomFactor(String trackRandomFactor) {
		this.trackRandomFactor = trackRandomFactor;
	}
}
