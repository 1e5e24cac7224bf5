/*
 * Holds the property names under which custom parameters are keyed, such as a comma-separated list
 * of acquirer IDs.
 */
package me.andpay.ac.consts.iprs;

public final class CustomParamPropNames {

    /**
     * 收款方ID，多个逗号分开
     */
    public static final String ACQUIRER_IDS = "acquirerIds";

    /**
     * 交易额
     */
    public static final String TXN_AMT    = "txnAmt";

    /**
     * 交易类型
     */
    public static final String TXN_MODE   = "txnMode";

    /**
     * 位置区域编码
     */
    public static final String LOCATION_DISTRICT_CODE = "locationDistrictCode";

    /**
     * 位置区域地址
     */
    public static final String LOCATION_DISTRICT_ADDRESS = "locationDistrictAddress";

    /**
     * Private so that only the static constants are used.
     */
    private CustomParamPropNames() {
    }

}
