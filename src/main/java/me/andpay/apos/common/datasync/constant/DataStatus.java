/*
 * Single-letter status codes for a change: create, update or delete.
 */
package me.andpay.apos.common.datasync.constant;

/** 
 * @describe 标记更新状态 
 */
public class DataStatus {

  public final static String DATA_CREATE = "C";
  public final static String DATA_UPDATE = "U";
  public final static String DATA_DELETE = "D";

}
