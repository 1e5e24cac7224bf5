/*
 * One share type code, "A", used for member activation.
 */
package me.andpay.ac.consts.mb;

public interface MBShareTypes {
  String MB_SHARE_TYPE_EB = "A"; //会员激活
}
