/*
 * Token status codes as interface constants: "1" valid, "0" invalid.
 */
package me.andpay.ac.consts.cacs;

/**
 * 用户票据状态
 */
public interface TokenStatues {
  
  String VALID = "1";
  
  String INVALID = "0";
}
