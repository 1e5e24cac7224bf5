/*
 * A mutable holder that pairs an SDK DetectionFrame with a face rectangle and a quality score. The
 * two-argument constructor leaves the frame null, and the no-argument constructor leaves every
 * field at its default. Because of this, getDetectionFrame and getRect may return null.
 */
package me.andpay.facepp.model;

import android.graphics.Rect;

import com.megvii.livenessdetection.DetectionFrame;

public class AndpayFaceDetectionFrame {

	private DetectionFrame mDetectionFrame;
	private Rect rect;
	private float faceQuality;
	
	public AndpayFaceDetectionFrame(){
		
	}

	public AndpayFaceDetectionFrame(Rect rect, float faceQuality) {
		this(null, rect, faceQuality);
	}

	public AndpayFaceDetectionFrame(DetectionFrame detectionFrame, Rect rect, float faceQuality) {
		super();
		this.mDetectionFrame = detectionFrame;
		this.rect = rect;
		this.faceQuality = faceQuality;
	}

	public DetectionFrame getDetectionFrame() {
		return mDetectionFrame;
	}

	public void setDetectionFrame(DetectionFrame df) {
		this.mDetectionFrame = df;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public float getFaceQuality() {
		return faceQuality;
	}

	public void setFaceQuality(float faceQuality) {
		this.faceQuality = faceQuality;
	}
	
}
