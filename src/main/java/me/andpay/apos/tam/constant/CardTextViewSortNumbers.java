/*
 * Six number prefixes, "1." to "6.", held as public static strings for numbering text items.
 */
package me.andpay.apos.tam.constant;

public class CardTextViewSortNumbers {
    public static String ONE_POINT = "1.";
    public static String TWO_POINT = "2.";
    public static String THREE_POINT = "3.";
    public static String FOUR_POINT = "4.";
    public static String FIVE_POINT = "5.";
    public static String SIX_POINT = "6.";
}
