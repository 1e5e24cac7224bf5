/*
 * Names the key string used to pass a face detection result.
 */
package me.andpay.apos.fln.constant;

public class FlnFaceDetectionConstant {
	public static final String FACE_DETECTION_RESULT ="faceDetectionResult";   //人脸识别的返回结果

}
