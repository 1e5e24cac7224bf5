/*
 * String keys for the detail map of a party data export task. The keys cover the party, the
 * attachment types, whether attachments and transactions are exported, full card numbers, and a
 * transaction time window.
 */
package me.andpay.ac.consts.dop;

public final class ExportPartyInvestDataDetailKeys {
    private ExportPartyInvestDataDetailKeys() {
    }

    public static final String PARTY_ID = "partyId";
    public static final String MICRO_ATTACHMENT_TYPES = "microAttachmentTypes";
    public static final String EXPORT_ATTACHMENT = "exportAttachment";
    /**
     * Each value is the camelCase form of its constant name, for example TXN_WITH_FULL_CARD_NO
     * maps to "txnWithFullCardNo".
     */
    public static final String TXN_WITH_FULL_CARD_NO = "txnWithFullCardNo";
    public static final String TXN_START_TIME = "txnStartTime";
    public static final String TXN_END_TIME = "txnEndTime";
    public static final String EXPORT_TXN = "exportTxn";

}
