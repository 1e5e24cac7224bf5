/*
 * Tag status codes; the private constructor prevents instances, so the class holds only its
 * constants.
 */
package me.andpay.ac.consts.tag;

public class TagStatuses {

  private TagStatuses() {}

  public static final String INVALID = "0";
  public static final String VALID = "1";
  public static final String DELETED = "2";
}
