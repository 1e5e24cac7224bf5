/*
 * Fills the display options of a TakePhotoConfiguration according to its photo type string. "4"
 * and "0" enable album, error samples and guide rectangle and attach ID card error samples. "3",
 * "1" and "2" progressively turn features off and clear the texts. A null argument becomes a fresh
 * configuration of type "2". Any other type leaves the fields untouched except that blank texts
 * become "". The same instance is mutated and returned.
 */
package me.andpay.apos.common.util;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.model.TakePhotoConfiguration;
import me.andpay.mobile.ocr.model.ErrorSample;
import me.andpay.ti.util.StringUtil;

public class TakePhotoConfigurationFactory {
	/**
	 * Mutates the passed instance in place. The type branch runs before the blank-text
	 * normalization, so that step sees the branch's values.
	 */
	public static TakePhotoConfiguration createConfiguration(TakePhotoConfiguration configuration ) {
		if(configuration==null){
			configuration=new TakePhotoConfiguration();
			// Defaulting to "2" gives the plainest setup: no album, no error samples, no
			// rectangle.
			configuration.setPhotoType("2");
		}
		// Calling equals on the literal avoids a null photo type failing; a null type matches no
		// branch.
		if("4".equals(configuration.getPhotoType())){
			configuration.setAlbum(true);
			configuration.setShowErrorSamples(true);
			configuration.setShowRect(true);
			configuration.setAlertText("若出现以下错误示例，将影响您的认证结果。");
			configuration.setTipText("如光线不足，请点击手电筒图标。\n为了成功识别身份证信息，请尽量对齐边缘。");
			
			ErrorSample sample1=new ErrorSample();
			sample1.setImageResID(R.drawable.com_card_not_own_id_icon);
			sample1.setErrorHintText("非本人身份证");
			
			ErrorSample sample2=new ErrorSample();
			sample2.setImageResID(R.drawable.com_idcard_pic_blur_icon);
			sample2.setErrorHintText("身份证模糊");
			
			ErrorSample sample3=new ErrorSample();
			sample3.setImageResID(R.drawable.com_idcard_pic_notfull);
			sample3.setErrorHintText("身份证不完整");
			List<ErrorSample> samples=new ArrayList<ErrorSample>();
			samples.add(sample1);
			samples.add(sample2);
			samples.add(sample3);
			// Replaces any samples the caller had set with these three.
			configuration.setErrorSamples(samples);
		}else if("0".equals(configuration.getPhotoType())){
			configuration.setAlbum(true);
			configuration.setShowErrorSamples(true);
			configuration.setShowRect(true);
			configuration.setAlertText("若出现以下错误示例，将影响您的认证结果。");
			configuration.setTipText("如光线不足，请点击手电筒图标。\n请将身份证反面放入框内");
			
			ErrorSample sample1=new ErrorSample();
			sample1.setImageResID(R.drawable.com_idcardbg_blur_img);
			sample1.setErrorHintText("身份证反面模糊");
			
			ErrorSample sample2=new ErrorSample();
			sample2.setImageResID(R.drawable.com_idcardbg_notfull_pic);
			sample2.setErrorHintText("身份证反面不完整");
			List<ErrorSample> samples=new ArrayList<ErrorSample>();
			samples.add(sample1);
			samples.add(sample2);
			// Replaces any earlier samples with the two back-side samples.
			configuration.setErrorSamples(samples);
			
		}else if("3".equals(configuration.getPhotoType())){
				// "3" keeps album and rectangle, "1" keeps only the rectangle, and "2" disables
				// all three; each clears both texts.
				configuration.setAlbum(true);
				configuration.setShowErrorSamples(false);
				configuration.setShowRect(true);
				configuration.setAlertText("");
				configuration.setTipText("");
			}else if("1".equals(configuration.getPhotoType())){
				configuration.setAlbum(false);
				configuration.setShowErrorSamples(false);
				configuration.setShowRect(true);
				configuration.setAlertText("");
				configuration.setTipText("");
			}else if("2".equals(configuration.getPhotoType())){
				configuration.setAlbum(false);
				configuration.setShowErrorSamples(false);
				configuration.setShowRect(false);
				configuration.setAlertText("");
				configuration.setTipText("");
		}
		
		
	
		// Turns blank alert and tip texts into "", which mainly matters for types no branch
		// matched.
		if(StringUtil.isBlank(configuration.getAlertText())) configuration.setAlertText("");
		if(StringUtil.isBlank(configuration.getTipText())) configuration.setTipText("");
		
		return configuration;
	}
}
