/*
 * Builds a MAC source string from card and transaction data and asks the card reader manager to
 * compute a MAC over it. calculateMac does this only when the manager reports that the MAC key
 * needs updating; otherwise it returns "". Exceptions are caught and logged, so calculateMac falls
 * back to "" and genMacSourceData falls back to null.
 */
package me.andpay.apos.cardreader.util;

import java.math.BigDecimal;

import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.api.model.ACDCalculateMacRequest;
import me.andpay.ma.mposdriver.api.model.ACDMacResult;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.lnk.transport.wsock.client.light.http.Base64;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class CardreaderCalculateMacUtil {

    private static final String TAG = CardreaderCalculateMacUtil.class.getName();

    public static String calculateMac(CardReaderManager cardReaderManager, String ksnStr, TxnContext txnContext, CardInfo cardInfo, AposICCardDataInfo acardData) {

        LogUtil.i(TAG, "setMac");
        String mac = "";
        try {
            String data;
            // When this is false no request is sent and mac stays "".
            boolean needUpdateMacKey = cardReaderManager
                    .isNeedUpdateMacKey();

            if (needUpdateMacKey) {
                LogUtil.e(TAG, "start mac");
                // If genMacSourceData caught an exception, data is null and is still sent in the
                // request.
                data = genMacSourceData(cardReaderManager,ksnStr,txnContext,cardInfo,acardData);
                ACDCalculateMacRequest calculateMacRequest = new ACDCalculateMacRequest();
                // txnContext must be non-null here, since it is used without a check; a null ends
                // in the catch and returns "".
                calculateMacRequest.setAmt(txnContext.getSalesAmt());
                calculateMacRequest.setData(data);
                calculateMacRequest.setTrackNo(ksnStr);
                ACDMacResult macResult = cardReaderManager.calculateMac(calculateMacRequest);
                // A failed result leaves mac as "".
                if (macResult.isSuccess()) {
                    mac = macResult.getResutMac();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "Exception" + e);
        }
        return mac;
    }

    public static String genMacSourceData(CardReaderManager cardReaderManager, String ksn, TxnContext context, CardInfo cardInfo, AposICCardDataInfo acardData) {
        LogUtil.i(TAG, "genMacSourceData");
        String sourceData = null;
        try {
            // Parts in fixed order: encrypted tracks, PIN hex (pinpad type 1 only), amount, the
            // ksn argument, the card's KSN, IC data; null parts become "". Reordering them changes
            // the source data and therefore the MAC.
            StringBuffer macsb = new StringBuffer();
            macsb.append(formatNullString(cardInfo.getEncTracks()));
            // pinpad type 1: the PIN block is read from the card reader itself
            if (cardReaderManager.getPinpadType() == 1) {
                macsb.append(formatNullString(HexUtils.bytesToHexString(cardInfo.getPin())));
            }


            if (context != null && context.getSalesAmt() != null) {
                BigDecimal amountBd = context.getSalesAmt();
                // Converts to minor units as decimal text, then hex-encodes its ASCII: 12.34
                // becomes "1234" and then "31323334". More than two decimals, e.g. 1.005 giving
                // 100.500, makes setScale(0) throw ArithmeticException, and the result is null.
                String amount = amountBd.multiply(new BigDecimal("100")).setScale(0).toString();
                macsb.append(HexUtils.bytesToHexString(amount.getBytes()));
            }
            macsb.append(formatNullString(ksn));
            macsb.append(formatNullString(cardInfo.getKsn()));
            if(acardData != null) {
                // Uses the supplied TLV string when non-empty, otherwise encodes the object's
                // tagged fields; the hex is turned into bytes, Base64, then ASCII hex, so bytes 9F
                // 26 give "nyY=" and then "6E79593D".
                String tlvICData = StringUtil.isNotEmpty(acardData.getTlvICData()) ? acardData.getTlvICData() : TlvUtil.encodeTvl(acardData);
                byte[] tlvBytes = HexUtils.hexString2Bytes(tlvICData);
                String tlvStr = Base64.encode(tlvBytes);
                macsb.append(HexUtils.bytesToHexString(tlvStr.getBytes()));
            }

            sourceData = macsb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "Exception" + e);
        }

        return sourceData;
    }

    /**
     * Maps null to "" and returns any other string as it is.
     */
    public static String formatNullString(String str){
        if(str==null)
            return "";
        else
            return str;
    }
}
