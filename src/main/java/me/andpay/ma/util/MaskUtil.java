/*
 * Masks phone, ID and card numbers with a mask character, '*' by default, and can space the masked
 * result into groups through SegmentUtil. Each kind has a plain form, a segmented form and a
 * custom-character form.
 */
package me.andpay.ma.util;

import me.andpay.ti.util.StringUtil;

public final class MaskUtil {
  private MaskUtil() {
    throw new AssertionError("No instances.");
  }

  public static String maskPhoneNo(String phoneNo) {
    return maskPhoneNo(phoneNo, '*');
  }
  
  public static String maskSegmentPhoneNo(String phoneNo) {
    // Masking runs before segmenting, so the inserted spaces are never masked.
    return SegmentUtil.segmentPhoneNo(maskPhoneNo(phoneNo, '*'));
  }

  public static String maskPhoneNo(String phoneNo, char maskChar) {
    // Empty input comes back unchanged; otherwise positions length-4 to length, the last four, go
    // to StringUtil.mark.
    if(StringUtil.isEmpty(phoneNo)) return phoneNo;
    return StringUtil.mark(phoneNo, maskChar, phoneNo.length() - 4, phoneNo.length());
  }
  
  public static String maskIdNo(String idNo) {
    return maskIdNo(idNo, '*');
  }
  
  public static String maskSegmentIdNo(String idNo) {
    return SegmentUtil.segmentIdNo(maskIdNo(idNo, '*'));
  }

  public static String maskIdNo(String idNo, char maskChar) {
    if(StringUtil.isEmpty(idNo)) return idNo;
    // Passes positions 5 to length-2, so the first five and the last two characters lie outside
    // the range.
    return StringUtil.mark(idNo, maskChar, 5, idNo.length() - 2);
  }
  
  public static String maskCardNo(String cardNo) {
    return maskCardNo(cardNo, '*');
  }
  
  public static String maskSegmentCardNo(String cardNo) {
    return SegmentUtil.segmentBankCardNo(maskCardNo(cardNo, '*'));
  }

  public static String maskCardNo(String cardNo, char maskChar) {
    if(StringUtil.isEmpty(cardNo)) return cardNo;
    // Passes positions 6 to length-4; for a 16-character number that is 6 to 12.
    return StringUtil.mark(cardNo, maskChar, 6, cardNo.length() - 4);
  }
}
