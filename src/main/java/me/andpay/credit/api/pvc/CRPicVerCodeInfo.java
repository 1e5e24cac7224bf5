/*
 * Describes one captcha fetch: picType picks the page the captcha belongs to, and urlParamA is a
 * millisecond timestamp tagged as URL parameter a.
 */
package me.andpay.credit.api.pvc;

import me.andpay.credit.api.anno.CRURLParam;

public class CRPicVerCodeInfo {
	
	/** url参数a，取当前时间的毫秒数 */
	@CRURLParam(key = "a")
	private String urlParamA = "" + System.currentTimeMillis();
	
	/** 图片验证码类型 */
	private PicType picType;
	
	/**
	 * Set at construction to System.currentTimeMillis() as a decimal string. If it is set to null,
	 * the next get makes a fresh timestamp and keeps it, so repeated gets return the same value.
	 */
	public String getUrlParamA() {
		if (this.urlParamA == null) {
			this.urlParamA = "" + System.currentTimeMillis();
		}
		return urlParamA;
	}
	
	public void setUrlParamA(String urlParamA) {
		this.urlParamA = urlParamA;
	}
	
	public PicType getPicType() {
		return picType;
	}

	public void setPicType(PicType picType) {
		this.picType = picType;
	}
	
	/**
	 * Chooses the page a captcha belongs to; getPicType returns null until one is set.
	 */
	public enum PicType {
		LOGIN, 									/* 登录页面的动态图片验证码 */
		
		REG_CHECK,								/* 注册前，实名校验的验证码 */
		
		CRV_CHECK,								/* 查看报告时的图片验证码 */
		
		RESET_PWD_CHECK,							/* 重置密码时的图片验证码 */
		
		RESET_PWD_CRV_CHECK,						/* 重置密码时的图片验证码 */
		
		CRV_CHECK_HIGH_LEVEL,					/* 查看报告时的图片验证码(高级用户) */
		
		CRV_FIND_LOGINNAME 					/* 找回账号时的图片验证码 */
	}
	
}
