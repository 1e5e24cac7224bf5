/*
 * Writes a BigDecimal amount in uppercase Chinese numerals and formats amounts with grouping
 * separators. convertToChineseAmt formats the amount to two decimals and splits it at the point.
 * It then walks the integer digits from the left, giving each digit its place within a four-digit
 * group and adding a group unit at each group end. A run of zeros becomes a single 零, and the jiao
 * and fen digits follow the integer part.
 */
package me.andpay.ti.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AmtUtil {
  
  private static final String CN_ZERO = "零";

  private static final String CN_SYMBOL = "";
  
  private static final String CN_DOLLAR = "圆";
  
  private static final String CN_INTEGER = "整";
  
  private static final String[] digits = new String[]{CN_ZERO, "壹", "贰", "叁", "肆", "伍", "陆" ,"柒", "捌", "玖"};
  
  private static final String[] radices = new String[]{"", "拾", "佰", "仟"};
  
  /**
   * The array has four entries, so M stays in range only for integer parts of at most 16 digits.
   */
  private static final String[] bigRadices = new String[]{"", "万","亿","万"};
  
  private static final String[] decimals = new String[]{"角","分"};
  
  public static String convertToChineseAmt(BigDecimal numberOfMoney) {
    
    String numberString = StringUtil.formatNumber("0.00", numberOfMoney)
        .replace("/,/g", "")
        .replace("/^0+/", "");
    
    String fraction = null;
    String integer = null;

    String[] split = numberString.split("\\.");
    if(split.length > 1) {
      integer = split[0];
      fraction = split[1];
      
      if(fraction.length() > 2) {
        fraction = Long.toString(Math.round(Double.parseDouble("0."+fraction)*100));
      }
    }
    else {
      integer = split[0];
      fraction = "0";
    }
    
    int zeroSerNum = 0; // 零处理的标志
    String chineseStr = "";
    if(Double.parseDouble(integer) > 0){
      for (int i = 0; i < integer.length(); i++) {
        // P is the power of ten of the current digit. For 100000, the leading 1 has P=5, giving
        // M=1 and N=1, so it is written as 壹拾; the next digit has N=0, which adds 万.
        int P = integer.length() - i - 1;
        String num = integer.substring(i, i+1);  //每次分析的字符
        int M = P / 4;  // 万级单位
        int N = P % 4;  // 百级单位
        if(num.equals("0")){
          zeroSerNum++;
        }else{
          if(zeroSerNum > 0){
            chineseStr = chineseStr + digits[0]; 
          }
          chineseStr = chineseStr + digits[Integer.parseInt(num)] + radices[N]; 
          zeroSerNum = 0;
        }
        // zeroSerNum reaches 4 only when a whole group is zero. For 100000000 this omits 万, giving
        // 壹亿圆.
        if(N == 0 && zeroSerNum < 4){  //当“万”“仟”“佰”“拾”所在的位为0时，现位添加各自的进制单位
          chineseStr = chineseStr + bigRadices[M];
        }
      }
      chineseStr = chineseStr + CN_DOLLAR;  //添加圆的单位
    }
    //小数点之后的数字化 
    if(Double.parseDouble(fraction) > 0){
      for (int i = 0; i < fraction.length(); i++) {
        String num = fraction.substring(i, i+1); //每次分析的字符
        // A zero jiao still writes 零 so that fen reads correctly; for 12.05 the result is 壹拾贰圆零伍分.
        // A zero fen writes nothing.
        if(!num.equals("0")){
          chineseStr = chineseStr + digits[Integer.parseInt(num)] + decimals[i];
        }else if(i == 0){
          chineseStr = chineseStr + "零";
        }
      }
    }
    if(chineseStr.equals("")){
      chineseStr = CN_ZERO + CN_DOLLAR;
    }
    if(fraction == null || fraction.equals("00")){
      chineseStr = chineseStr + CN_INTEGER;  //小数点位后全部为零时在字符串后加上“整”
    }
    chineseStr = CN_SYMBOL + chineseStr; 
    return chineseStr;
  }
  
  public static String formatAmt(BigDecimal amt) {
    return formatAmt(amt, null, -2);
  }
  
  /**
   * A negative decimalsCnt gives -decimalsCnt fraction digits, while zero or a positive value
   * gives none. The default of -2 builds #,##0.00, so 1234567.891 formats as 1,234,567.89.
   */
  public static String formatAmt(BigDecimal amt, String currencySign, int decimalsCnt) {
    StringBuffer sb = new StringBuffer();
    if(currencySign != null) {
      sb.append(currencySign);
    }
    
    StringBuffer fmtSB = new StringBuffer();
    fmtSB.append("#,##0");
    if(decimalsCnt < 0) {
      fmtSB.append(".");
      for(int i = 0; i> decimalsCnt; i--) {
        fmtSB.append("0");
      }
    }
    
    String fmtStr = fmtSB.toString();
    
    return sb.append(new DecimalFormat(fmtStr).format(amt)).toString();
  }

}
