/*
 * Lists transaction business type codes and maps each one to its Chinese display name.
 */
package me.andpay.ac.consts.cif;

public final class TxnBizTypes {

  // 刷卡
  public static final String CP     = "0";
  // 普通快捷
  public static final String FASTPAY  = "F";
  // 优质快捷
  public static final String QUALITY_FASTPAY = "QF";

  // 小额扫码
  public static final String SMALL_SCAN_CODE = "SSC";
  // 大额扫码
  public static final String SCAN_CODE = "SC";

  //帮你还(垫付）
  public static final String CCR_BH = "ccrBh";
  //帮你还(循环）
  public static final String CCR_CY = "ccrCy";


  /**
   * Compares the code against each constant in turn with exact, case-sensitive matching; null,
   * empty or unknown codes return null, so "f" gives null while "F" gives the ordinary fast-pay
   * name.
   */
  public static String convert2DefaultNameCn(String bizType){
    if (bizType == null || bizType.length() == 0){
      return null;
    }

    if (CP.equals(bizType)){
      return "刷卡";
    }

    if (FASTPAY.equals(bizType)){
      return "普通快捷";
    }

    if (QUALITY_FASTPAY.equals(bizType)){
      return "优质快捷";
    }

    if (SMALL_SCAN_CODE.equals(bizType)){
      return "小额扫码";
    }
    if (SCAN_CODE.equals(bizType)){
      return "大额扫码";
    }

    if (CCR_BH.equals(bizType)){
      return "帮你还垫付";
    }

    if (CCR_CY.equals(bizType)){
      return "帮你还循环";
    }

    // Reached by any non-empty code outside the seven constants, such as "ccrbh".
    return null;
  }

  private TxnBizTypes(){

  }
}
