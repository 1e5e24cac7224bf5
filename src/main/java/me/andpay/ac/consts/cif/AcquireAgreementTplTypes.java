package me.andpay.ac.consts.cif;

/**
 * AcquireAgreementTplTypes
 * @desc 收单平台合同模板类型
 */

public class AcquireAgreementTplTypes {
	/** 默认产品合同模板 */
	public static final String DEFAULT = "default";
	/** 应用编码 */
	public static final String APP_CODE = "appCode";
}
