/*
 * Suggestion codes after a failed liveness check: retry the liveness image, or restart from face
 * comparison.
 */
package me.andpay.ac.consts.livenessCheck;

public abstract class LivenessCheckSuggestions {
	/**
	 * 重新上传活体图像
	 */
	public final static String RETRY_LIVENESS_CHECK          = "1";
	
	/**
	 * 从头开始（人脸比对+活体检测）
	 */
	public final static String START_AGAIN_FROM_THE_BEGINNING = "2";
}
