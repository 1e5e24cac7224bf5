/*
 * Fixed Chinese error texts shown to the user for login, registration, phone and UnionPay
 * verification codes, bank card checks and credit report steps, kept as string constants so the
 * same wording is reused wherever a case arises.
 */
package me.andpay.credit.api.common;

/**
 * 错误消息
 * 
 */
public class CRErrMessageConstant {

	public static final String LOGIN_NAME_OR_PWD_ERR = "登录名或密码错误";																//登录名或密码错误

	public static final String OTHER_ENTRY_LOGIN_ERR = "您的账号已在其他地方登录，请重新登录";												//在其它地方登录，被踢掉

	public static final String LOGIN_MULTIPLE_ACCOUNT_ERR = "您已注册过其他用户，请使用做过身份认证的用户重新登录";							//登录用户多账户

	public static final String LOGIN_ACCOUNT_CLOSED_ERR = "您的账户已经销户，请重新提交注册申请";												//用户账户销户

	
	public static final String SYSTEM_BUSY_ERR = "系统繁忙，请稍后再试";																//系统繁忙
	
	/**
	 * Asks the user to check their network after a failed connection.
	 */
	public static final String NETWORK_ERR = "网络连接失败，请检查您的网络";																
	
	public static final String LOGIN_TIME_OUT_ERR = "长时间未操作，请重新登录";														//登录超时
	
	public static final String PIC_VER_CODE_ERR = "图片验证码输入错误,请重新输入";														//图片验证码错误
	
	public static final String GET_MOBILE_VER_CODE_ERR = "动态码发送失败，请重新获取";													//获取手机验证码错误
	
	public static final String MOBILE_VER_CODE_ERR = "动态码输入错误或已过期，请重新输入";												//手机验证码错误
	
	
	public static final String PERSON_INFO_ERR = "身份信息输入错误，请重新输入";														//身份信息错误
	
	public static final String PERSON_OR_PHONE_INFO_ERR = "持卡人身份信息或手机号输入错误，请重新输入";								//持卡人身份信息或手机号
	
	public static final String UNION_PAY_VER_CODE_ERR = "银联验证码输入错误，请重新输入";												//银联验证码
	
	/**
	 * Covers a failed send of the UnionPay code, as opposed to UNION_PAY_VER_CODE_ERR above, which
	 * covers a wrongly entered code.
	 */
	public static final String SEND_UNION_PAY_VER_CODE_ERR = "银联验证码发送失败";
	
	/**
	 * The two literals are joined at compile time, so this is still one constant string.
	 */
	public static final String QUESTION_VERIFY_NO_ENOUGH_INFO_ERR = "目前系统尚未收录足够的信息对您的身份进行“问题验证”。" 
																	+ "请您选择其他验证方式，继续完成验证";												//问题验证信息待补录
	
	/**
	 * The 24-hour window and the limit of 100 are written into the text, so if the limit changes
	 * this wording has to be edited by hand.
	 */
	public static final String OVER_AMOUNT_ERR = "您在24小时内，申请银联码的次数超过100次，请稍后再试";						//超过24小时申请次数
	
	public static final String REG_ALREADY_REGISTER_ERR = "您已注册过用户，请返回首页直接登录";								//注册用户跳转登录
	
	public static final String REG_NAME_OR_ID_CARD_ERR = "目前系统尚未收录您的个人信息，无法进行注册，请先检查姓名和身份证号是否输入有误";	//注册用户信息不在征信系统
	
	public static final String REG_LOGIN_NAME_EXIST_ERR = "登录名已存在，请重新输入";											//注册登录名已存在
	
	public static final String REG_PHONE_NUMBER_ERR = "此手机号码已注册，请重新输入";												//注册手机号重复
	
	public static final String QUERY_REPORT_CODE_ERR = "身份验证码输入有误或已过期，请重新输入";									//征信报告查看验证码有误
	
	/**
	 * Combined message; DEBIT_CARD_PWD_ERR and CREDIT_CARD_CVN_ERR below split it into the
	 * password-only case and the expiry-or-CVN2-only case.
	 */
	public static final String PWD_OR_CVN_ERR = "输入的密码、有效期或CVN2有误，请重新输入";											//用户身份验证输入项错误
	
	public static final String DEBIT_CARD_PWD_ERR = "输入的密码有误，请重新输入";													//输入密码错误
	
	public static final String CREDIT_CARD_CVN_ERR = "输入的有效期或卡背面三位数有误，请重新输入";									//有效期或者卡后三位数错误
	
	public static final String ID_CARD_ERR = "身份证号输入有误";																				//身份证号输入错误
	
	
	public static final String BANK_CARD_ERR = "银行卡未开通认证支付";																			//银行卡未开通认证支付
	
	/**
	 * The text tells users which service number to call, so editing it changes what they are told
	 * to dial.
	 */
	public static final String CARD_VERFIY_NOT_SUPPORT_ERR = "您的银行卡暂不支持该业务，请向您的银行或95516咨询";								//银行卡不支持该业务

	public static final String CARD_VERIFY_START_ERR = "银行卡验证错误，请重试";															     //银行验证启动出错
	
	public static final String VERIFY_TIME_OUT_ERR = "身份验证超时，请重新验证";															     //身份验证超时

	/**
	 * Generic retry text, unlike SYSTEM_BUSY_ERR, which asks the user to wait and try later.
	 */
	public static final String SYSTEM_EXCEPTION = "系统异常，请重试";

}
