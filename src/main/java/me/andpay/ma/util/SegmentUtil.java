/*
 * Inserts a space before chosen character positions to group numbers for display.
 */
package me.andpay.ma.util;

import me.andpay.ti.util.ArrayUtil;
import me.andpay.ti.util.StringUtil;

public final class SegmentUtil {

  private SegmentUtil() {
    throw new AssertionError("No instances.");
  }

  public static String segmentPhoneNo(String phoneNo) {
    // Gives 3-4-rest groups, so 12345678901 becomes "123 4567 8901".
    return segment(phoneNo, new int[]{3, 7});
  }

  public static String segmentBankCardNo(String value) {
    // Splits after the first six characters and before the last four.
    return segment(value, new int[]{6, StringUtil.length(value) - 4});
  }

  public static String segmentIdNo(String value) {
    return segment(value, new int[]{5, StringUtil.length(value) - 2});
  }

  public static String segment(String value, int[] segmentPos) {
    // A null value is returned as is; an empty value yields an empty string.
    if(value == null || ArrayUtil.isEmpty(segmentPos)) return value;
    StringBuilder sb = new StringBuilder();
    // Each index listed in segmentPos gets a space before its character; indexes outside the
    // string are ignored, and index 0 would add a leading space.
    for(int i = 0; i < value.length(); ++i) {
      if(ArrayUtil.contains(segmentPos, i)) {
        sb.append(" ");
      }
      sb.append(value.charAt(i));
    }
    return sb.toString();
  }
}
