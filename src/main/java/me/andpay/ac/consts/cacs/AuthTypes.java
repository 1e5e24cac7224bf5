package me.andpay.ac.consts.cacs;

/**
 * 交易授权类型定义
 */
public class AuthTypes {

  /** 密码授权 */
  public static final String PASSWORD = "P";
  
  /** 动态码授权 */
  public static final String DYNCODE = "D";
  
  /** Token授权 */
  public static final String TOKEN = "T";

  /** 无密支付授权类型 */
  public static final String NO_PASSWORD = "N";
  
}
