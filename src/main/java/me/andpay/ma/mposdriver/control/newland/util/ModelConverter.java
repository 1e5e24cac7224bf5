/*
 * Converts IC card data in both directions between the vendor SDK model ICCardDataInfo and the app
 * model AposICCardDataInfo. Each method copies matching properties with BeanUtils and then
 * rewrites the two amount fields. Toward the app model they are formatted against a twelve-zero
 * pattern; toward the vendor model they become plain decimal strings with leading zeros dropped.
 */
package me.andpay.ma.mposdriver.control.newland.util;

import com.BrisaZo.API.Hefu.ICCardDataInfo;

import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.StringConvertor;

public class ModelConverter {

  public static AposICCardDataInfo covertAposIcCardDataInfo(ICCardDataInfo icCardDataInfo) {
    AposICCardDataInfo aciCardDataInfo = BeanUtils.copyProperties(AposICCardDataInfo.class ,icCardDataInfo);
    String amtOther = aciCardDataInfo.getAmtOther();
    // Null and "00" both map to twelve zeros; any other value must parse as a long. For example,
    // "1500" gives 1500, which is then formatted with the pattern, and 1234567890123 is first
    // reduced to 234567890123 by the modulo.
    if (amtOther == null || amtOther.equals("00")) {
      aciCardDataInfo.setAmtOther("000000000000");
    } else {
      long amt = Long.valueOf(amtOther);
      amt = amt % 1000000000000l;
      aciCardDataInfo.setAmtOther(StringConvertor.format("000000000000", amt));
    }
    String txnAmtOrAuthAmt = aciCardDataInfo.getTxnAmtOrAuthAmt();
    if (txnAmtOrAuthAmt == null || txnAmtOrAuthAmt.equals("00")) {
      aciCardDataInfo.setTxnAmtOrAuthAmt("000000000000");
    } else {
      long amt = Long.valueOf(txnAmtOrAuthAmt);
      amt = amt % 1000000000000l;
      aciCardDataInfo.setTxnAmtOrAuthAmt(StringConvertor.format("000000000000", amt));
    }
    return aciCardDataInfo;
  }

  public static ICCardDataInfo covertIcCardDataInfo(AposICCardDataInfo aposAccardDataInfo) {
    ICCardDataInfo icCardDataInfo = BeanUtils.copyProperties(ICCardDataInfo.class, aposAccardDataInfo);
    // Parsing as a long drops leading zeros, so "000000001500" becomes "1500", and a null amount
    // becomes "0".
    if (aposAccardDataInfo.getAmtOther() != null) {
      icCardDataInfo.setAmtOther(Long.valueOf(aposAccardDataInfo.getAmtOther()).toString());
    } else {
      icCardDataInfo.setAmtOther("0");
    }
    if (aposAccardDataInfo.getTxnAmtOrAuthAmt() != null) {
      icCardDataInfo.setTxnAmtOrAuthAmt(Long.valueOf(aposAccardDataInfo.getTxnAmtOrAuthAmt()).toString());
    } else {
      icCardDataInfo.setTxnAmtOrAuthAmt("0");
    }
    return icCardDataInfo;
  }
}
