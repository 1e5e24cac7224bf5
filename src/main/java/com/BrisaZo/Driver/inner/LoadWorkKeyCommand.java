/*
 * Builds the work-key download frame with header 1a 05.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Data.LoadWorkkeyType;
import com.BrisaZo.Utils.ByteUtils;

/**
 * @Description: 工作密钥下载命令
 */

public class LoadWorkKeyCommand extends FrameCommand {

    public LoadWorkKeyCommand(byte cmd, LoadWorkkeyType type,int keyIndex, byte[] checkValue, byte[] keyValue) {
        this.cmd = cmd;
        // Payload: type ordinal, key index, type ordinal again, two-byte BCD check length, check,
        // two-byte BCD key length, key. A 4-byte check and a 16-byte key give 5 + 4 + 2 + 16 = 27
        // bytes.
        payload = new byte[5 + checkValue.length + 2 + keyValue.length];
        payload[0] = (byte) type.ordinal();
        // The key index is cast to one byte, so only its low eight bits are sent.
        payload[1] = (byte) keyIndex;
        payload[2] = (byte) type.ordinal();

        byte lenCheck[] = ByteUtils.decimalToBCD(checkValue.length);
        byte lenKey[] = ByteUtils.decimalToBCD(keyValue.length);

        System.arraycopy(lenCheck, 0, payload, 3, lenCheck.length);
        System.arraycopy(checkValue, 0, payload, 5, checkValue.length);
        System.arraycopy(lenKey, 0, payload, 5 + checkValue.length, lenKey.length);
        System.arraycopy(keyValue, 0, payload, 5 + checkValue.length + 2, keyValue.length);

        prepareHeader();
    }


    public void prepareHeader() {
        header[0] = (byte) 0x1a;
        header[1] = (byte) 0x05;
        build();
    }

}
