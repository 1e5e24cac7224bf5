/*
 * Request codes for starting the custom merchant and optional city screens.
 */
package me.andpay.apos.tam.constant;

public class CardRequestCodes {
    public static final int CUSTEOM_MERCHANT_REQUEST_CODE = 8080;
    public static final int CHOOSE_OPTIONAL_CITY_REQUEST_CODE = 8081;
}
