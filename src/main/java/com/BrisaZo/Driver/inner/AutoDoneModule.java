/*
 * Runs an automatic card transaction: start sends the frame and records the timeout, and device
 * callbacks drive the rest. A 0x31 status reply counts as a completed send and arms timer 2 for
 * timeout plus retryCount seconds. A 0x30 reply carries the result code in byte 9. A failed send
 * or receive resends the stored frame once and arms timer 5, and a second failure reports an error
 * through the callback proxy.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Data.ErrorCode;

/**
 * @Description:   自动交易业务模块(磁条卡、芯片卡、磁条卡+芯片卡、刷卡直接读取PIN)
 */

public class AutoDoneModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;
    private CallbackProxy callback;
    private long timeout;

    public AutoDoneModule(CallbackProxy callback, DeviceController dc, byte cmd){

            this.controller = dc;
            this.cmd = cmd;
            this.callback = callback;
    }
    /**
     * 开始执行命令
     * @param appId
     * @param keyIndex
     * @param timeout
     * @param algorithmTag
     * @param amount
     * @param otherAmount
     * @return  1:发送成功 0:发送失败
     */
    public int start(String appId,String keyIndex,long timeout,int algorithmTag,String amount,String otherAmount){

        this.timeout = timeout;
        // Card type is fixed to 6 and fallback to false; the frame is kept in the inherited field
        // so retries resend the same bytes.
        frame = new AutoDoneCommand(cmd,appId,6,keyIndex,timeout,false,algorithmTag,amount,otherAmount).getFrame();
        ErrorCode errorCode = controller.sendData(frame);
        if(errorCode == ErrorCode.CMD_SEND_SUCCESS)
            return 1;
        else
            controller.handleError(errorCode);
        return 0;
    }

    /**
     * 发送结果回调方法
     * @param success false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean success) {

        if (success){
            callback.notifyTimeout(2);
            // The timer length is in milliseconds: a 60-second timeout gives (60 + retryCount) *
            // 1000.
            controller.startTimer(2, (timeout + DeviceController.retryCount) * 1000);
        }else {
            if (retried){//已重试过
                callback.notifyError(ErrorCode.CMD_SEND_DATA_ERR);
            } else {
                retried = true;
                controller.sendData(frame);
                controller.startTimer(5, DeviceController.timeoutSeconds * 1000);
            }
        }

    }

    /**
     * 接收数据回调方法
     * @param data 数据
     */
    @Override
    public void onData(byte[] data) {

        // Only replies whose bytes 3 and 4 equal this command's header pair 1e 01 are handled;
        // others are ignored.
        if (data[3] == (byte) 0x1e && data[4] == (byte) 0x01){

            if (data[8] == 0x31){
                onSendResult(true);
            }else{
                ErrorCode errorCode = ErrorCode.getEnumCode(data[9]);
                if (errorCode == ErrorCode.CMD_SUCCESS){
                    callback.processBytes(data);
                } else if (errorCode == ErrorCode.CMD_PIN_TIMEOUT || errorCode == ErrorCode.TRACK_TIMEOUT){//密码输入或刷卡超时
                    // A PIN or card read timeout is reported with the same number 2 used for this
                    // module's timer.
                    callback.notifySendSuccess(2);
                } else {
                    controller.handleError(errorCode);
                }
            }
        }

    }
    /**
     * 接收结果回调函数
     * @param success true：接收成功， false：接收失败
     */
    @Override
    public void onRecvResult(boolean success) {
        if (!success){
            if (!retried){//首次重试（重新发送）
                retried = true;
                controller.sendData(frame);
                controller.startTimer(5, DeviceController.timeoutSeconds * 1000);
            }else{//重试（发送错误回调）
                callback.notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            }
        }
    }
}
