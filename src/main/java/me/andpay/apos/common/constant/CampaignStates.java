/*
 * Campaign state flags written as the strings 1 and 0.
 */
package me.andpay.apos.common.constant;

public class CampaignStates {
   
   public static final String YES_VALIDATOR = "1";
   public static final String NO_VALIDATOR = "0";
   /**
    * This is null rather than a string, so compare with == or call equals on the other operand.
    */
   public static final String NONE_VALUE = null;
   
   public static final String YES_RED_TIP = "1";
   public static final String NO_RED_TIP = "0";
   
   public static final String YES_CLICKED = "1";
   public static final String NO_CLICKED = "0";
   
}
