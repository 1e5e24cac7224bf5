/*
 * Defines property keys for page display items. Keys starting with home belong to home-page
 * entries, and keys starting with me belong to the personal page. Each value is the constant's
 * name in camel case, though a few keep upper-case parts such as homeMyTXN and homeKAM.
 */
package me.andpay.ac.consts.cms;

public class PageDisplayPropKeys {
  //是否主展示
  public static final String HOME_T0 = "homeT0";

  /**
   * The value keeps TXN in capitals, so a case-sensitive lookup for homeMyTxn would miss it.
   */
  public static final String HOME_MYTXN = "homeMyTXN";

  public static final String HOME_SCANPURCHASE = "homeScanPurchase";
  
  public static final String HOME_TRANSFER = "homeTransfer";
  
  public static final String HOME_REPAY = "homeRepay";

  public static final String HOME_CCIS = "homeCcis";

  public static final String HOME_BALANCE = "homeBalance";
  
  public static final String HOME_CARDAPPLICATION = "homeCardApplication";
  
  /**
   * Distinct from homeT0 above even though both end in T0.
   */
  public static final String HOME_APPLY_T0 = "homeApplyT0";
  
  public static final String HOME_ZHIMA = "homeZhima";
  
  public static final String HOME_CREDITLOAN = "homeCreditLoan"; //授信模式
  
  public static final String HOME_KAM = "homeKAM";  //是否聚合

  public static final String HOME_HELPYOU = "homeHelpYou";  //帮你还
  
  public static final String ME_HELP_CENTER = "meHelpCenter";
  
  public static final String ME_SHARE_APP = "meShareApp";
  
  /**
   * Shares its start with meReceiptCode below, so matching by prefix alone would not tell the two
   * apart.
   */
  public static final String ME_RECEIPT = "meReceipt";
  
  public static final String ME_SET = "meSet";
  
  public static final String ME_CONTACT_SERVICE = "meContactService";
  
  public static final String ME_BALANCE_INQUIRY = "meBalanceInquiry";
  
  public static final String ME_ACCOUNT_SAFE = "meAccountSafe";
  
  public static final String ME_MGM = "meMgm";
  
  public static final String ME_ORDER = "meOrder";

  public static final String ME_PLAN = "mePlan";

  public static final String ME_LIMIT_AND_RATE = "meLimitAndRate";

  public static final String ME_DEVICE = "meDevice";

  public static final String ME_RECEIPT_CODE = "meReceiptCode";
}
