/*
 * Hierarchical goods type codes where a child extends its parent's four digits. For example, APOS
 * "00010001" and NPOS "00010002" both start with POS "0001".
 */
package me.andpay.ac.consts.ecs;

public class GoodInfoTypes {
    public final static String POS = "0001";

    public final static String APOS = "00010001";

    public final static String NPOS = "00010002";

    public final static String ACTIVE_CODE = "0002";
}
