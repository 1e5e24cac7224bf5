/*
 * String keys for the detail map of a blacklist upload task. They fall into three groups: totals
 * per kind of entry, results of checking and importing, and the entry lists themselves.
 */
package me.andpay.ac.consts.dop;

public final class UploadPartyBlackListDetailKeys {
    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private UploadPartyBlackListDetailKeys() {

    }

    /**
     * Totals per kind of entry: parties, mobiles, ID numbers, raw parties and related parties.
     */
    public static final String PARTY_COUNT = "partyCount";
    public static final String MOBILE_COUNT = "mobileCount";
    public static final String ID_NO_COUNT = "idNoCount";
    public static final String RAW_PARTY_COUNT = "rawPartyCount";
    public static final String REL_PARTY_COUNT = "relPartyCount";

    /**
     * Check results are the error list and its size. Then come imported and failed counts for each
     * of ID numbers, mobiles and parties.
     */
    public static final String CHECK_ERROR_LIST = "checkErrorList";
    public static final String CHECK_ERROR_COUNT = "checkErrorCount";
    public static final String ID_NO_IMPORTED_COUNT = "idNoImportedCount";
    public static final String ID_NO_IMPORT_FAIL_COUNT = "idNoImportFailCount";
    public static final String MOBILE_IMPORTED_COUNT = "mobileImportedCount";
    public static final String MOBILE_IMPORT_FAIL_COUNT = "mobileImportFailCount";
    public static final String PARTY_IMPORTED_COUNT = "partyImportedCount";
    public static final String PARTY_IMPORT_FAIL_COUNT = "partyImportFailCount";

    /**
     * Three of these list keys start with an underscore while REL_PARTY_LIST does not, so lookups
     * must use the exact strings.
     */
    public static final String PARTY_LIST = "_partyList";
    public static final String MOBILE_LIST = "_mobileList";
    public static final String ID_NO_LIST = "_idNoList";
    public static final String REL_PARTY_LIST = "relPartyList";


}
