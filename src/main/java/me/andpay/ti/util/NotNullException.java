/*
 * Signals a null value named by fieldPath, with the message "<fieldPath> is null."
 */
package me.andpay.ti.util;

public class NotNullException extends IllegalArgumentException {

  private static final long serialVersionUID = 6508656564254704707L;

  public NotNullException(String fieldPath) {

    super(fieldPath + " is null.");
  }

}
