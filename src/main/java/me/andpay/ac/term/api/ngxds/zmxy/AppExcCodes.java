/*
 * Defines String error codes for ZMXY term operations. Each code starts with "TERM.ZMXY." and
 * differs only in its suffix, so callers must match codes by their exact string value.
 */
package me.andpay.ac.term.api.ngxds.zmxy;

public class AppExcCodes {
  //ZMXY_APP_ID错误
  public static final String UNSUPPORT_DYNA_ZMXY_APP_ID_ERROR = "TERM.ZMXY.UPD.001";

  //芝麻信用不可用
  public static final String ZMXY_UNAVAILABLE = "TERM.ZMXY.UNAVAILABLE.001";

  //不可用芝麻版本
  public static final String UNSUPPORT_ZMXY_VESION = "TERM.ZMXY.VERSION.001";
  
  /**
   * Unlike the codes around it, this code has no middle segment, and its 096 sits just below the
   * 097 to 099 account, authorization and identity codes.
   */
  public static final String ZMXY_SERVICE_ERROR = "TERM.ZMXY.096";

  //用户已经登录到支付宝但是改账户用户不是自己
  public static final String ZMXY_ACCOUNT_ERROR = "TERM.ZMXY.ACCOUNT.097";

  //用户未授权
  public static final String ZMXY_AUTHORIZED_ERROR = "TERM.ZMXY.AUTHORIZED.098";

  //用户未通过实名验证
  public static final String ZMXY_IDENTITY_UNKNOW_ERROR = "TERM.ZMXY.IDENTITY.UNKNOW.099";
  
}
