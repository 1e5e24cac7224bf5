/*
 * Builds the main-key download frame with header 1a 02.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Utils.ByteUtils;

/**
 * @Description:    主密钥下载命令
 */

public class LoadMainKeyCommand extends FrameCommand {

    public LoadMainKeyCommand(byte cmd, byte type, byte keyIndex, byte[] checkValue, byte[] keyValue) {
        this.cmd = cmd;
        // Payload: type, key index, two-byte BCD check length, check bytes, two-byte BCD key
        // length, key bytes. A 4-byte check and a 16-byte key give 4 + 4 + 2 + 16 = 26 bytes, so a
        // 30-byte frame.
        payload = new byte[4 + checkValue.length + 2 + keyValue.length];
        payload[0] = type;
        payload[1] = keyIndex;

        byte[] lenCheck = ByteUtils.decimalToBCD(checkValue.length);
        byte[] lenKey = ByteUtils.decimalToBCD(keyValue.length);

        System.arraycopy(lenCheck, 0, payload, 2, lenCheck.length);
        System.arraycopy(checkValue, 0, payload, 4, checkValue.length);
        System.arraycopy(lenKey, 0, payload, 4 + checkValue.length, lenKey.length);
        System.arraycopy(keyValue, 0, payload, 4 + checkValue.length + 2, keyValue.length);

        prepareHeader();
    }


    public void prepareHeader() {
        header[0] = (byte) 0x1a;
        header[1] = (byte) 0x02;
        build();
    }

}
