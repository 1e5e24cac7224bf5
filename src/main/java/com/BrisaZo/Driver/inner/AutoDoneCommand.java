/*
 * Encodes an automatic transaction request into a frame with header 1e 01. The constructor first
 * walks a cursor p through the field widths to find each offset and the total size. It then
 * allocates the payload, fills each slot and calls prepareHeader, which runs build. Lengths are
 * two-byte BCD prefixes; amount and otherAmount must be non-null, while appid may be null.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Utils.ByteUtils;

/**
 * @Description:    自动交易命令
 */

public class AutoDoneCommand extends FrameCommand {
    public AutoDoneCommand(byte cmd, String appid, int cardType, String source, long timeout, boolean fallback, int pinsystem, String amount, String otherAmount) {
        this.cmd = cmd;
        int len = (appid != null ? appid.getBytes().length : 0);
        byte lenBcd[] = ByteUtils.decimalToBCD(len);

        // Example: appid "A000", amount "100" and otherAmount "0" give type at 6, source at 7–9,
        // timeout 10, fallback 11, PIN system 12, amount length 13–14, amount 15–17, other length
        // 18–19 and other amount at 20, so 21 payload bytes.
        int p = 2 + len;
        int typePosition = p;
        p += 1;
        int srcPosition = p;
        p += 3;
        int timeoutPosition = p;
        p += 1;
        int fallbackPosition = p;
        p += 1;
        int keyAlgTagPosition = p;
        p += 1;
        int amountLen = amount.getBytes().length;
        p += 2;
        p += amountLen;
        int otherAmountLen = otherAmount.getBytes().length;
        int otherAmountLenPosition = p;
        p += 2;
        int otherAmountPosition = p;
        p += otherAmountLen;

        payload = new byte[p];

        System.arraycopy(lenBcd, 0, payload, 0, lenBcd.length);
        if (appid != null)
            System.arraycopy(appid.getBytes(), 0, payload, 2, appid.getBytes().length);
        payload[typePosition] = (byte) cardType;

        // Three bytes are reserved for the decoded source; a longer result would overwrite the
        // timeout and later slots.
        byte bb[] = ByteUtils.hexString2ByteArray(source);
        System.arraycopy(bb, 0, payload, srcPosition, bb.length);
        // Only the low eight bits of timeout are kept, so 300 is sent as 44.
        payload[timeoutPosition] = (byte) timeout;
        if (fallback == false) {
            payload[fallbackPosition] = 0x00;
        }
        else {
            payload[fallbackPosition] = 0x01;
        }
        payload[keyAlgTagPosition] = (byte) pinsystem;
        byte lenBack[] = ByteUtils.decimalToBCD(amount.getBytes().length);
        System.arraycopy(lenBack, 0, payload, keyAlgTagPosition + 1, lenBack.length);
        System.arraycopy(amount.getBytes(), 0, payload, keyAlgTagPosition + 3, amount.getBytes().length);
        byte lenBac2[] = ByteUtils.decimalToBCD(otherAmount.getBytes().length);
        System.arraycopy(lenBac2, 0, payload, otherAmountLenPosition, lenBac2.length);
        System.arraycopy(otherAmount.getBytes(), 0, payload, otherAmountPosition, otherAmount.getBytes().length);
        prepareHeader();
    }

    public void prepareHeader() {
        header[0] = (byte) 0x1e;
        header[1] = (byte) 0x01;
        build();
    }
}
