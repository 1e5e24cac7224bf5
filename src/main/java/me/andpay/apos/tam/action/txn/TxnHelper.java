/*
 * Fills a TxnRequest's extension-attribute map with card entries: Base64 IC chip data with the
 * card sequence number, an IC flag, and a payment-mode marker. Each setter attaches a new HashMap
 * when the request has none, so the setters can be called in any order and their entries gather in
 * one map. The IC data comes from a ready hex TLV string when present, otherwise from TLV-encoding
 * the card data object.
 */
package me.andpay.apos.tam.action.txn;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.TxnRequest;
import me.andpay.apos.cardreader.model.AposICCardDataNotifyInfo;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ti.lnk.transport.wsock.client.light.http.Base64;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class TxnHelper {


    public static void setICCardInfo(AposICCardDataInfo cardDataInfo, TxnRequest txnRequest){

        // A null card leaves the request untouched; no map is created here.
        if(cardDataInfo == null){
            return;
        }

        Map<String, String> attrs = txnRequest.getExtAttrs();

        if(attrs == null){
            attrs = new HashMap<String, String>();
            txnRequest.setExtAttrs(attrs);
        }

        String iccInfoB64 =  genICCardInfoBase64(cardDataInfo);

        attrs.put("icDataBase64", iccInfoB64);
        attrs.put("cardSeqNo", cardDataInfo.getCardSerialNumber());
    }

    public static String genICCardInfoBase64(AposICCardDataInfo cardDataInfo){
        byte[] iccInfoByte;
        // Hex is turned into raw bytes before Base64, so "9F26" becomes bytes 0x9F 0x26 and
        // encodes to "nyY=". Empty or null TLV text falls back to encoding the object's fields.
        if(StringUtil.isNotEmpty(cardDataInfo.getTlvICData())){
           iccInfoByte = HexUtils.hexString2Bytes(cardDataInfo.getTlvICData());
        }else {
            String iccinfoHex = TlvUtil.encodeTvl(cardDataInfo);
            iccInfoByte = HexUtils.hexString2Bytes(iccinfoHex);
        }

        return Base64.encode(iccInfoByte);
    }

    /**
     * Same steps as the overload above, for the notify-info type.
     */
    public static String genICCardInfoBase64(AposICCardDataNotifyInfo cardDataInfo){
        byte[] iccInfoByte;
        if(StringUtil.isNotEmpty(cardDataInfo.getTlvICData())){
           iccInfoByte = HexUtils.hexString2Bytes(cardDataInfo.getTlvICData());
        }else {
            String iccinfoHex = TlvUtil.encodeTvl(cardDataInfo);
            iccInfoByte = HexUtils.hexString2Bytes(iccinfoHex);
        }

        return Base64.encode(iccInfoByte);
    }

    public static void setICCTxnInfo(boolean icc, TxnRequest txnRequest){
        Map<String, String> attrs = txnRequest.getExtAttrs();

        if(attrs == null){
            attrs = new HashMap<String, String>();
            txnRequest.setExtAttrs(attrs);
        }
        // The flag is stored as the text "true" or "false".
        attrs.put("iccFlag", String.valueOf(icc));
    }

    public static void setQuickPassInfo(TxnRequest txnRequest ,boolean hcePay, boolean quickCardPay) {
        Map<String, String> ext = txnRequest.getExtAttrs();
        if(ext == null){
            ext = new HashMap<String, String>();
            txnRequest.setExtAttrs(ext);
        }

        // hcePay wins when both flags are true; with neither, any existing "cpm" entry is left
        // unchanged.
        if(hcePay){
            ext.put("cpm", "HCE");
        }else if(quickCardPay){
            ext.put("cpm", "QP");
        }
    }
}
