/*
 * Holds the display names of card reader models in Chinese and in English, plus the leading text
 * of each model's Bluetooth device name. CN_ and EN_ constants pair up by suffix, so CN_APOS_9 and
 * EN_APOS_9 name the same model in two languages. The prefix constants are plain strings that the
 * start of a device name can be compared against.
 */
package me.andpay.ma.mposdriver.api.util;

/**
 * Mpos card reader device's names.
 * This will be used in driver find mpos's types
 */
public class DevicesNames {

    public static final String CN_APOS_1 = "1 型";
    public static final String CN_APOS_2 = "2 型";
    public static final String CN_APOS_3 = "3 型";
    public static final String CN_APOS_4 = "4 型";
    public static final String CN_APOS_5 = "5 型";
    public static final String CN_APOS_6 = "6 型";
    /**
     * CN_APOS_7 holds the same text as CN_APOS_1S, so both constants name the 1S model.
     */
    public static final String CN_APOS_7 = "1S 型";
    public static final String CN_APOS_8 = "8 型";
    public static final String CN_APOS_9 = "9 型";
    /**
     * CN_APOS_10 and CN_APOS_15 carry 5S and 5C names rather than their numbers; the EN_ pair
     * below follows the same mapping.
     */
    public static final String CN_APOS_10 = "5S 型";
    public static final String CN_APOS_15 = "5C 型";

    public static final String CN_APOS_1S = "1S 型";
    public static final String CN_APOS_4S = "4S 型";
    public static final String CN_APOS_8S = "8S 型";


    public static final String CN_NPOS_8 = "NPOS8 型";
    public static final String CN_NPOS_8S = "NPOS8S 型";


    public static final String EN_APOS_1 = "APOS 1";
    public static final String EN_APOS_2 = "APOS 2";
    public static final String EN_APOS_3 = "APOS 3";
    public static final String EN_APOS_4 = "APOS 4";
    public static final String EN_APOS_5 = "APOS 5";
    public static final String EN_APOS_6 = "APOS 6";
    /**
     * Same string as EN_APOS_1S, just as CN_APOS_7 matches CN_APOS_1S.
     */
    public static final String EN_APOS_7 = "APOS 1S";
    public static final String EN_APOS_8 = "APOS 8";
    public static final String EN_APOS_9 = "APOS 9";
    public static final String EN_APOS_10 = "APOS 5S";
    public static final String EN_APOS_15 = "NPOS 5C";

    public static final String EN_APOS_1S = "APOS 1S";
    public static final String EN_APOS_4S = "APOS 4S";
    public static final String EN_APOS_8S = "APOS 8S";


    public static final String EN_NPOS_8 = "NPOS 8";
    public static final String EN_NPOS_8S = "NPOS 8S";


    public static final String NEWLAND_PREFIX = "ME30-";
    public static final String NEWLAND_PREFIX_10 = "APOS5";
    public static final String NEWLAND_PREFIX_15C = "NPOS5C";

    /**
     * Same text that the APOS9 controller returns as its Bluetooth name prefix, and the model
     * shown as "9 型" / "APOS 9".
     */
    public static final String ELVOTRO_PREFIX = "APOS9";


    public static final String AXF_TY_PREFIX = "AXPOS8-";
    public static final String AXF_TY_8S_PREFIX = "AXPOS8S";


    /**
     * The trailing hyphen keeps "NPOS8-" from matching names that begin "NPOS8S-"; TY_PREFIX and
     * AXF_TY_PREFIX rely on their hyphens the same way.
     */
    public static final String NPOS_PREFIX = "NPOS8-";
    public static final String NPOS_8S_PREFIX = "NPOS8S-";


    public static final String TY_PREFIX = "APOS8-";
    public static final String TY_8S_PREFIX = "APOS8S";

    /**
     * "APOS4" is itself the start of "APOS4S", so any name beginning with LANDI_PREFIX_4S also
     * begins with LANDI_PREFIX_4.
     */
    public static final String LANDI_PREFIX_4 = "APOS4";
    public static final String LANDI_PREFIX_4S = "APOS4S";


}
