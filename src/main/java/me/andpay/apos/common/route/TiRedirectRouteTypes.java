/*
 * Four string constants naming redirect route types; each value is the constant's name written in
 * camel case.
 */
package me.andpay.apos.common.route;

/**
 * <p/>
 * 重定向
 */
public class TiRedirectRouteTypes {
    public static final String REDIRECT_TYPE0 = "redirectType0";

    public static final String REDIRECT_TYPE1 = "redirectType1";

    public static final String REDIRECT_TYPE2 = "redirectType2";

    public static final String REDIRECT_TYPE3 = "redirectType3";
}
