package com.BrisaZo.Driver.inner;

import com.BrisaZo.Utils.ByteUtils;

/**
 * @Description:   键盘监听模块
 */

public class KeyboardModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;

    CallbackProxy callback;
    public KeyboardModule(CallbackProxy callback, DeviceController dc, byte cmd){

        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
    }

    /**
     * 发送结果回调函数
     * @param bySuccess false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean bySuccess) {

    }

    /**
     * 接收数据回调函数
     * @param data 数据
     */
    @Override
    public void onData(byte[] data) {
        if (data[3] == (byte) 0xb1 && data[4] == (byte) 0x03){

            // Byte 10 holds a 2-byte BCD digit count and ASCII digits start at byte 12.
            if (data[8] == (byte) 0x30 && data[9] == (byte) 0x00) {
                int len = ByteUtils.Bcdtodecimal(data, 10);
                byte[] buf = new byte[len];
                System.arraycopy(data, 12, buf, 0, len);
                double value = 0.0;
                // 数字字符转为数值，最后两位为小数
                for (int i = len - 1; i >= 0; i--) {
                    // Digits are summed as a whole number of hundredths: "12345" gives 12345,
                    // which is 123.45 once divided by 100.
                    value += ((double) ((int) buf[i] - 0x30)) * Math.pow(10.0, len - i - 1);

                }
                // The amount reaches the caller only as the string form of the double.
                callback.ignoreInfo(String.valueOf(value / 100.0));
                return;
            }

        }
    }
    /**
     *  接收结果回调函数
     * @param bySuccess true：接收成功 false：失败
     */
    @Override
    public void onRecvResult(boolean bySuccess) {

    }

}
