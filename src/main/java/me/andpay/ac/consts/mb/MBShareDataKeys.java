/*
 * Map keys for values carried in a share, such as contact numbers, an invitation code, card reader
 * type, sales amount and fee rates.
 */
package me.andpay.ac.consts.mb;

public interface MBShareDataKeys {
    String MB_SHARE_DATAKEY_WXNO = "wxNo";
    String MB_SHARE_DATAKEY_PHONENO = "phoneNo";
    String MB_SHARE_DATAKEY_QQNO = "qqNo";
    String MB_SHARE_DATAKEY_INVITATIONCODE = "invitationCode";
    String MB_SHARE_DATAKEY_CARDREADERTYPE = "cardReaderType";
    String MB_SHARE_DATAKEY_SALESAMT = "salesAmt";
    String MB_SHARE_DATAKEY_TXNFEERATE = "txnFeeRate";
    String MB_SHARE_DATAKEY_T0FEERATE = "t0FeeRate";
}
