/*
 * Turns an ExpandBusinessContext into display text: a read-only list of label and value rows for
 * the agent and fee terms, and a salesman label. Rates are shown as percentages by multiplying by
 * 100 and trimming trailing zeros in subZeroAndDot.
 */
package me.andpay.apos.seb.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.StringUtil;

public class InvitationModelGenerator {

  public static List<InvitationItemModel> generateSimpleInvitationItemList(
      ExpandBusinessContext context) {
    List<InvitationItemModel> dataList = new ArrayList<InvitationItemModel>();
    
    dataList.add(new InvitationItemModel(null, "代理商", context.getAgentName()));
    
    // Without D0, the base rate is always listed, and the T+0 rows appear only when T0 settlement
    // is on; e.g. feeRate 0.0060 × 100 = 0.6000, trimmed to "0.6%".
    if(!context.isOpenD0()){
      dataList.add(new InvitationItemModel(null, "交易手续费率", subZeroAndDot(context.getFeeRate().multiply(new BigDecimal(100)).toString()) + "%"));
      if (context.isT0SettleFlag()) {
        // The isNotBlank guard keeps a null flag from reaching equals, so only the exact value "1"
        // adds the IC-only row.
        if (StringUtil.isNotBlank(context.getOnlyAllowICApplyT0()) && context.getOnlyAllowICApplyT0().equals("1")) {
          dataList.add(new InvitationItemModel(null, "申请T+0", "只允许IC卡交易"));
        }
        dataList.add(new InvitationItemModel(null, "T+0手续费率", subZeroAndDot(context.getT0SettleSrvFeeRate().multiply(new BigDecimal(100)).toString()) + "%"));
      }
    }else{
      dataList.add(new InvitationItemModel(null, "交易手续费率", subZeroAndDot(context.getD0FeeRate().multiply(new BigDecimal(100)).toString()) + "%"));
      // The fixed fee is rounded to two places HALF_UP and, unlike the rates, not trimmed: 0.5
      // shows as "0.50元/笔".
      dataList.add(new InvitationItemModel(null, "D0手续费", context.getD0FixedSrvFee().setScale(2, RoundingMode.HALF_UP) + "元/笔"));
    }
    
    return Collections.unmodifiableList(dataList);
  }
  
  /**
   * Produces "name(id)"; a null name or id appears as the literal text "null".
   */
  public static String getSaleManFullName(ExpandBusinessContext context){
    StringBuilder sb = new StringBuilder();
    sb.append(context.getSaleName()).append("(" + context.getSaleManId() + ")");
    return sb.toString();
  }
  
  /**
   * Trims only when a dot appears after the first character. The lazy pattern must still reach the
   * end, so it removes all trailing zeros: "2.500" gives "2.5", "100.00" gives "100." and then
   * "100", and "100" stays as it is.
   */
  private static String subZeroAndDot(String s){
    if(s.indexOf(".") > 0){
      s = s.replaceAll("0+?$", "");//去掉多余的0
      s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
    }
    return s;
  }
  
}
