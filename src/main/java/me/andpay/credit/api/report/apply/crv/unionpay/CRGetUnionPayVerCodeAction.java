package me.andpay.credit.api.report.apply.crv.unionpay;

import me.andpay.credit.api.common.CRCommonStringResult;
import me.andpay.credit.api.report.apply.crv.CRUserAccountInfo;

/**
 * Card step of the union pay verification. checkCardNumber needs transNumber and cardNumber set on
 * its info, as the annotations on CRCheckCardNumberInfo require.
 */
public interface CRGetUnionPayVerCodeAction {
	/**
	 * Get union pay mobile verification code
	 * @param info
	 * @return @see {@link CRCommonStringResult}
	 */
	public CRCommonStringResult getUnionPayMobileVerCode(CRUserAccountInfo info);
	
	/**
	 * Decide whether should validate sms code
	 * @param info @see {@link CRCheckCardNumberInfo}
	 * @return @see {@link CRCheckCardNumberResult}
	 */
	public CRCheckCardNumberResult checkCardNumber(CRCheckCardNumberInfo info);
}
