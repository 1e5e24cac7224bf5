/*
 * Reads a card through a chain of frames. start sends a text input frame; a d1 01 reply with 0x31
 * arms timer 1, and one with 0x30 and a success or swipe-success code triggers sendHexData. Card
 * data then arrives as d1 05, goes to receiveBytes and is acknowledged with sendAck. The cmd field
 * acts as a sequence byte: each extra frame uses its current value and then increments it. Send
 * and receive failures are reported at once, without a retry.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Utils.ByteUtils;

/**
 * @Description:  读卡模块
 */

public class SwiperModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;
    private CallbackProxy callback;
    long timeout;
    private String hexData;
    public SwiperModule(CallbackProxy callback,DeviceController dc,byte cmd) {

        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
    }

    /**
     * 开始执行命令
     * @param timeout 超时时间
     * @param appId 应用ID
     * @param source 交易数据
     * @return 1:发送成功,0:发送失败
     */
    public int start(int timeout, String appId, String source){

        this.timeout = timeout;
        frame = new TextInputCommand(cmd, 1, timeout, appId, source).getFrame();
        ErrorCode errorCode = controller.sendData(frame);
        if(errorCode == ErrorCode.CMD_SEND_SUCCESS)
            return 1;
        else
            controller.handleError(errorCode);
        return 0;
    }
    /**
     * 开始执行命令
     * @param keyIndex 密钥索引
     * @param timeout 超时时间
     * @param appId 应用ID
     * @param source 交易数据
     * @return 1:发送成功,0:发送失败
     */
    public int start(String keyIndex, int timeout, String appId, String source){

        // hexData is set only by this overload; the int-only start leaves any earlier value in
        // place.
        hexData = keyIndex;
        return start(timeout, appId, source);
    }
    /**
     * 发送十六进制数据
     */
    public  void sendHexData(){
        // A 14-byte buffer: byte 0 is 6, bytes 1–5 and 9–10 stay zero and bytes 6–8 are 0xff. The
        // decoded hexData goes from offset 11, which leaves room for three bytes.
        byte[] buffData = new byte[6 + 5 + 3];
        buffData[0] = 6;
        buffData[6] = (byte) 0xff;
        buffData[7] = (byte) 0xff;
        buffData[8] = (byte) 0xff;
        byte[] localHexData = ByteUtils.hexString2ByteArray(hexData);
        System.arraycopy(localHexData, 0, buffData, 6 + 5, localHexData.length);
        // Post-increment: this frame uses the current cmd, and the next frame gets cmd + 1.
        controller.sendData(new KeyEncryptCommand(cmd++, buffData).getFrame());
    }

    /**
     * 发送数据回调函数
     * @param success true:发送成功 false:发送失败
     */
    @Override
    public void onSendResult(boolean success) {

        if (success){
            callback.notifyTimeout(0);
            controller.startTimer(1, (timeout + DeviceController.retryCount) * 1000);
        } else {
            callback.notifyError(ErrorCode.CMD_SEND_DATA_ERR);
        }
    }

    /**
     * 接收数据回调函数
     * @param data 数据
     */
    @Override
    public void onData(byte[] data) {
        if (data[3] == (byte) 0xd1 && data[4] == (byte) 0x05){
            ErrorCode errorCode = ErrorCode.getEnumCode(data[9]);
            if(errorCode== ErrorCode.CMD_SUCCESS){
                callback.receiveBytes(data);
                sendAck();
            } else if (errorCode == ErrorCode.TRACK_TIMEOUT){//磁条卡读取超时
                // A card read timeout is reported with 1, the same number as this module's timer.
                callback.notifySendSuccess(1);
            } else {
                callback.notifyError(errorCode);
            }

        }else if (data[3] == (byte) 0xd1 && data[4] == (byte) 0x02){//ack

        }else if (data[3] == (byte) 0xd1 && data[4] == (byte) 0x01){

            if (data[8] == 0x31){
                onSendResult(true);
            }else if (data[8] == 0x30){
                ErrorCode errorCode = ErrorCode.getEnumCode(data[9]);
                if (errorCode == ErrorCode.CMD_SUCCESS || errorCode == ErrorCode.CMD_SWIPSUCCESS){
                    sendHexData();

                } else if (errorCode == ErrorCode.TRACK_TIMEOUT){//磁条卡读取超时
                    callback.notifySendSuccess(1);
                } else {
                    callback.notifyError(errorCode);
                }
            }
        }
    }

    /**
     * 回复ACK指令
     */
    public void sendAck() {
        byte buf[] = new byte[1];
        // The same sequence rule as in sendHexData: the ack carries the current cmd, and the field
        // then moves on by one.
        buf[0] = cmd++;
        controller.sendData(new AckCommand(buf).getFrame());
    }

    /**
     *  接收结果回调函数
     * @param success true：接收成功 false：接收失败
     */
    @Override
    public void onRecvResult(boolean success) {
        if (!success){
            callback.notifyError(ErrorCode.CMD_RECV_DATA_ERR);
        }
    }
}
