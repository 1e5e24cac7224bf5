/*
 * Holds the SMS and VOICE method values that sendAuthCode accepts.
 */
package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class SendAuthCodeMethods implements Serializable {

  private static final long serialVersionUID = 1L;

  public static String SMS = "1";
  public static String VOICE = "2";
}
