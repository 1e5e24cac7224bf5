/*
 * Builds preset OCRConfiguration objects for each capture scenario: ID card front and back in the
 * challenge and real-name flows, bank and credit card recognition, the T0 application and fast
 * pay. Every method is static, takes no input and builds a new object on each call, so a caller
 * may change the result without affecting later calls. The bizType string tags the scenario, and
 * each method's flags switch album access, the capture button, the alignment rectangle and its
 * cover, and the list of ErrorSample pictures with captions that show the user bad photos.
 */
package me.andpay.apos.tcm.helper;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.scan.model.LocalOCRConfiguration;
import me.andpay.mobile.ocr.model.ErrorSample;
import me.andpay.mobile.ocr.model.OCRConfiguration;

/**
 * Has no instance state; every method is a static factory.
 */
public class OCRConfigurationUtil {
	
	/**
	 * 获取本人读卡中本人信息识别配置
	 * @return
	 */
	public static OCRConfiguration getChallengeIDCardFrontConfiguration() {
		// Challenge-flow ID front: album and capture button are on, the rectangle has its cover,
		// and the alert warns that the listed mistakes may get the transaction refused.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("challenge_idcard_front");
		config.setAlbumAvaliable(true);
		config.setAlertText("若出现以下错误示例，可能会拒绝您的交易！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(true);
		config.setHintText("如光线不足，请点击手电筒图标。\n为了成功识别身份证信息，请尽量对齐边缘。");
		
		// The list keeps insertion order: the not-own-card sample first, then blurred, then
		// incomplete. Reordering the add calls reorders the list passed to setErrorSamples.
		ErrorSample e1 = new ErrorSample();
		e1.setImageResID(R.drawable.com_card_not_own_id_icon);
		e1.setErrorHintText("非本人身份证");
		
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_idcard_pic_blur_icon);
		e2.setErrorHintText("身份证模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_idcard_pic_notfull);
		e3.setErrorHintText("身份证不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e1);
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	/**
	 * 获取本人读卡中本人信息识别配置(身份证反面)
	 * @return
	 */
	public static OCRConfiguration getChallengeIDCardBackConfiguration() {
		// Back-side variant of the challenge ID config with the same alert and toggles. It has no
		// rectangle cover, a shorter hint without the edge-alignment sentence, and only two
		// samples, with no not-own-card one.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("challenge_idcard_back");
		config.setAlbumAvaliable(true);
		config.setAlertText("若出现以下错误示例，可能会拒绝您的交易！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(false);
		config.setHintText("如光线不足，请点击手电筒图标。");
		
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_idcardbg_blur_img);
		e2.setErrorHintText("身份证反面模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_idcardbg_notfull_pic);
		e3.setErrorHintText("身份证反面不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	
	/**
	 * 修改信息中本人信息补录拍照识别配置
	 * @return
	 */
	public static OCRConfiguration getRealNameIDCardCaptureConfiguration() {
		// Uses the same flags, hint and three samples as getChallengeIDCardFrontConfiguration.
		// Only bizType and the alert differ: this alert warns of an effect on the verification
		// result rather than a refused transaction.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("realname_modify_idcard");
		config.setAlbumAvaliable(true);
		config.setAlertText("若出现以下错误示例，将影响您的认证结果！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(true);
		config.setHintText("如光线不足，请点击手电筒图标。\n为了成功识别身份证信息，请尽量对齐边缘。");
		
		ErrorSample e1 = new ErrorSample();
		e1.setImageResID(R.drawable.com_card_not_own_id_icon);
		e1.setErrorHintText("非本人身份证");
		
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_idcard_pic_blur_icon);
		e2.setErrorHintText("身份证模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_idcard_pic_notfull);
		e3.setErrorHintText("身份证不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e1);
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	
	/**
	 * 获取身份证反面(国徽)识别配置
	 * @return
	 */
	public static OCRConfiguration getIDCardBackConfiguration() {
		// Built as LocalOCRConfiguration so that setIdCardBackFlag and setTitle can be called on
		// the variable; the object is still returned through the OCRConfiguration type.
		LocalOCRConfiguration config = new LocalOCRConfiguration();
		config.setBizType("realname_idcard_back");
		config.setAlbumAvaliable(true);
		config.setAlertText("若出现以下错误示例，将影响您的认证结果！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(true);
		// This is the only method here that sets the back-side flag. It also gives a screen title
		// and a short placement hint in place of the flashlight hint.
		config.setIdCardBackFlag(true);
		config.setTitle("请拍摄身份证反面");
		config.setHintText("请将身份证反面放入框内");
		
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_idcardbg_blur_img);
		e2.setErrorHintText("身份证反面模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_idcardbg_notfull_pic);
		e3.setErrorHintText("身份证反面不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	
	/**
	 * 本人信息中本人信息补录拍照识别配置
	 * @return
	 */
	public static OCRConfiguration getRealNameIDCardConfiguration() {
		// Front-side counterpart of getIDCardBackConfiguration. It is also a LocalOCRConfiguration
		// with a title, but it leaves the back flag unset and uses the three front-side samples.
		LocalOCRConfiguration config = new LocalOCRConfiguration();
		config.setBizType("realname_idcard_front");
		config.setAlbumAvaliable(true);
		config.setAlertText("若出现以下错误示例，将影响您的认证结果！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(true);
		config.setHintText("请将身份证正面放入框内");
		config.setTitle("请拍摄身份证正面");
		
		ErrorSample e1 = new ErrorSample();
		e1.setImageResID(R.drawable.com_card_not_own_id_icon);
		e1.setErrorHintText("非本人身份证");
		
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_idcard_pic_blur_icon);
		e2.setErrorHintText("身份证模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_idcard_pic_notfull);
		e3.setErrorHintText("身份证不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e1);
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	
	/**
	 * Challenge bank card recognition: the rectangle has no cover and there are two card samples,
	 * blurred then incomplete, with no ownership sample.
	 */
	public static OCRConfiguration getChallengeBankCardOCRConfiguration() {
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("challenge_bankcard_ocr");
		config.setAlbumAvaliable(true);
		config.setAlertText("若出现以下错误示例，可能会拒绝您的交易！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(false);
		config.setHintText("如光线不足，请点击手电筒图标。\n请将银行卡正面置于框内，请尽量对齐边缘。");
	
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_card_blur_img);
		e2.setErrorHintText("银行卡模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_card_notfull_img);
		e3.setErrorHintText("银行卡不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	
	/**
	 * 实名中银行卡采集识别配置
	 * @return
	 */
	public static OCRConfiguration getBankCardOCRConfiguration() {
		// Minimal config that sets only bizType, rectangle and hint. Album, capture button, alert
		// and error samples stay at whatever defaults OCRConfiguration has.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("realname_bankcard_ocr");
		config.setRectAvaliable(true);
		config.setHintText("如光线不足，请点击手电筒图标。\n请将银行卡正面置于框内，请尽量对齐边缘。");
		return config;
	}
	
	/**
	 * 实名中信用卡采集识别配置
	 * @return
	 */
	public static OCRConfiguration getRealNameBankCardCaptureConfiguration() {
		// Unlike every other config here that carries error samples, this one never sets the album
		// flag, so it stays at its default. Its samples use the credit-card pictures, starting
		// with a not-own-card one.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("realname_bankcard_capture");
		config.setRectAvaliable(true);
		
		config.setAlertText("若出现以下错误示例，将影响您的认证结果！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(false);
		config.setHintText("如光线不足，请点击手电筒图标。\n请将信用卡正面置于框内，请尽量对齐边缘。");
		
		ErrorSample e1 = new ErrorSample();
		e1.setImageResID(R.drawable.com_card_name_icon);
		e1.setErrorHintText("非本人信用卡");
		
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_card_blur_img);
		e2.setErrorHintText("信用卡模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_card_notfull_img);
		e3.setErrorHintText("信用卡不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e1);
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	
	/**
	 * 申请T0中的信用卡采集识别配置
	 * @return
	 */
	public static OCRConfiguration getApplyT0OCRConfiguration() {
		// Matches getRealNameBankCardCaptureConfiguration in alert, hint and the three credit-card
		// samples, but it also enables the album and has its own bizType.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("apply_t0_capture");
		config.setAlbumAvaliable(true);
		
		config.setAlertText("若出现以下错误示例，将影响您的认证结果！");
		config.setCaptureBtnAvailable(true);
		config.setErrorSamplesAvaliable(true);
		config.setRectAvaliable(true);
		config.setRectCoverAvaliable(false);
		config.setHintText("如光线不足，请点击手电筒图标。\n请将信用卡正面置于框内，请尽量对齐边缘。");
		
		ErrorSample e1 = new ErrorSample();
		e1.setImageResID(R.drawable.com_card_name_icon);
		e1.setErrorHintText("非本人信用卡");
		
		ErrorSample e2 = new ErrorSample();
		e2.setImageResID(R.drawable.com_card_blur_img);
		e2.setErrorHintText("信用卡模糊");
		
		ErrorSample e3 = new ErrorSample();
		e3.setImageResID(R.drawable.com_card_notfull_img);
		e3.setErrorHintText("信用卡不完整");
		
		List<ErrorSample> list = new ArrayList<ErrorSample>();
		list.add(e1);
		list.add(e2);
		list.add(e3);
		config.setErrorSamples(list);
		
		return config;
	}
	/**
	 * 添加银行卡识别配置
	 * @return
	 */
	public static OCRConfiguration getFlnAddBankAccountOCRConfiguration() {
		// Same minimal shape as getBankCardOCRConfiguration with identical hint text; only bizType
		// differs.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("fln_bankaccount_identify");
		config.setRectAvaliable(true);
		config.setHintText("如光线不足，请点击手电筒图标。\n请将银行卡正面置于框内，请尽量对齐边缘。");
		return config;
	}
	
	/**
	 * 获取挑战中银行卡拍照配置
	 * @return
	 */
	public static OCRConfiguration getChallengeBankCardConfiguration() {
		// Plain photo capture with no rectangle, hint or samples. It is the only config here that
		// turns the album off explicitly.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("challenge_bankcard");
		config.setAlbumAvaliable(false);
		config.setCaptureBtnAvailable(true);
		return config;
	}
	
	/**
	 * 获取闪付中信用卡信息识别配置
	 * @return
	 */
	public static OCRConfiguration getFastPayOCRConfiguration() {
		// No error sample list is given; setInVisibleErrorSamples(true) is set instead. The hint
		// and alert say that the payer's own credit card needs to be recognised only on first use.
		OCRConfiguration config = new OCRConfiguration();
		config.setBizType("fastpay_bankcard_ocr");
		
		config.setRectAvaliable(true);
		config.setHintText("首次使用，需识别付款的本人信用卡。\n请尽量对齐边缘。");
		config.setAlertText("仅首次使用需识别本人信用卡");
		config.setInVisibleErrorSamples(true);
		
		return config;
	}
}
