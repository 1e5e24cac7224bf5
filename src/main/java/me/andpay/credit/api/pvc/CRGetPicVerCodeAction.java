package me.andpay.credit.api.pvc;

/**
 * 获取图片验证码
 */
public interface CRGetPicVerCodeAction {

	/**
	 * 获取指定类型的图片验证码
	 */
	public CRPicResult getPicVerCode(CRPicVerCodeInfo picVerCodeInfo);
}
