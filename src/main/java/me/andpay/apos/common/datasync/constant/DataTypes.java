package me.andpay.apos.common.datasync.constant;

/** 
 * @describe 标记数据源类型
 */
public class DataTypes {
  
  /**
   * userAccountbook
   */
  public static final String UserAccountBook = "UserAccountBook";
  
  /**
   * userAccount
   */
  public static final String UserAccount = "UserAccount";
  
  /**
   * journalEntry
   */
  public static final String JournalEntry = "JournalEntry";
  
  /**
   * goodsInvertory
   */
  public static final String GoodsInvertory = "GoodsInvertory";
  
  /**
   * invertory
   */
  public static final String Inventory = "Inventory";
  
  /**
   * categoryDict
   */
  public static final String CategoryDict = "CategoryDict";

}
