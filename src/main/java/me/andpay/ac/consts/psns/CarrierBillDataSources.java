package me.andpay.ac.consts.psns;

/**
 * Carrier bill data sources.
 * 
 */
public class CarrierBillDataSources {

    /**
     * Rong 360
     */
    public static final String RONG360 = "Rong360";

}
