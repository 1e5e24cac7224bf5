/*
 * Shared constants for the photo challenge flow: channel numbers, capture step states, challenge
 * types, and intent and parameter keys.
 */
package me.andpay.apos.tcm.constant;

public class PhotoChallengeConstant {

	public static final int USER_CAMERA_CHANNEL = 1; // 自定义拍摄页面
	public static final int SYSTEM_CAMERA_CHANNEL = 2; // 系统拍摄页面

	public static final int PHOTO_ON_PREPARE = 1; // 拍照证件模板
	public static final int PHOTO_ON_CATCH = 2; // 拍照或相册选择
	public static final int PHOTO_ON_UPLOAD_SUCCESS = 3; // 确认上传
	public static final int PHOTO_ON_UPLOAD_FAILED = 4; // 上传失败

	public static final int TXN_CHALLENGE_TYPE = 1; // 交易挑战
	public static final int AUDIT_CHALLENGE_TYPE = 2; // 审核挑战

	public static final int OCR_CHANNEL = 3; // ocr身份证扫描渠道

	/**
	 * UserCameraChannel reads this key from the returned intent and forwards the value under
	 * IS_ALBUM to the activity's channel parameters.
	 */
	public static final String USE_ALBUM = "useAlbum";

	public static final String IS_ALBUM = "isAlbum";

	public static final String OCR_ID_CARD_NAME = "ocrIdCardName"; // ocr扫描到的身份证名字

	public static final String OCR_ID_CARD_NO = "ocrIdCardNo"; // ocr扫描到的身份证号码

	public static final String ANGLE_STRING = "scanAngel"; // 身份证角度

	public static final int OCR_INTENT_CODE = 1001; // ocr扫描场景

	public static final String TXN_TIMEOUT = "RCS.058";
}
