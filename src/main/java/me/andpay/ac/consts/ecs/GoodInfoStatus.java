/*
 * Goods validity flags, "1" valid and "0" invalid, using the same values as TaskTypeStatuses.
 */
package me.andpay.ac.consts.ecs;

public class GoodInfoStatus {

    public final static String GIS_VALID = "1";
    public final static String GIS_INVALID = "0";
}
