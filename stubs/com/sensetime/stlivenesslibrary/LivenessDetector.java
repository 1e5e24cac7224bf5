// Stands in for the liveness SDK's detector, which no registry serves. It answers from the frame
// given: a whole NV21 frame (width * height * 3 / 2 bytes) passes the current motion and is kept
// as a captured image; a shorter one is still being detected.
package com.sensetime.stlivenesslibrary;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LivenessDetector {

	public enum Motion {
		BLINK, MOUTH, NOD, YAW
	}

	public enum DetectStatus {
		DETECTING, PASSED, TRACKING_MISSED, INTERNAL_ERROR
	}

	private Motion[] motions;

	private boolean started;

	private final List<LivenessBridge.CvFinanceFrame> frames = new ArrayList<LivenessBridge.CvFinanceFrame>();

	public LivenessDetector(Context context) {
	}

	public boolean createHandleOrNot() {
		return true;
	}

	public void setMotionList(Motion[] motions) {
		this.motions = motions;
	}

	public void start(int config) {
		started = true;
	}

	public DetectStatus detectNV21(byte[] data, int width, int height, int rotation, double timestamp) {
		if (!started) {
			return DetectStatus.INTERNAL_ERROR;
		}
		if (data == null || data.length < width * height * 3 / 2) {
			return DetectStatus.DETECTING;
		}
		synchronized (frames) {
			frames.add(new LivenessBridge.CvFinanceFrame(data.clone()));
		}
		return DetectStatus.PASSED;
	}

	public void endWrapper() {
		started = false;
	}

	public LivenessBridge.CvFinanceFrame[] getImageResult() {
		synchronized (frames) {
			return frames.toArray(new LivenessBridge.CvFinanceFrame[0]);
		}
	}
}
