/*
 * Interface holding one lowercase web type string, dhc.
 */
package me.andpay.apos.common.constant;

public interface CommonWebType {
   public static final String DHC = "dhc";
}
