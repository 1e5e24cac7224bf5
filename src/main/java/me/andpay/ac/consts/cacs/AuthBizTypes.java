/*
 * Snake-case authorisation business type strings; the class is not final and has no private
 * constructor, so it can be instantiated.
 */
package me.andpay.ac.consts.cacs;

/**
 * 分配的交易用途予以说明。
 * 除了系统特殊使用，其他用途请在这里备注说明
 *
 */

public class AuthBizTypes {


  /** 快捷支付一键支付 */
  public static final String FAST_PAY_SDK_AUTH = "fast_pay_sdk_auth";

  public static final String INSTEAD_REPAY_SDK_SERVER_AUTH = "instead_repay_sdk_server_auth";

  public static final String INSTEAD_REPAY_AUTH = "instead_repay_auth";

  public static final String INSTEAD_REPAY_SERVER_AUTH = "instead_repay_server_auth";
  
  public static final String MBOSS_AUTH = "mboss_auth";

}
