/*
 * Collects a PIN on the device: start sends a transfer frame, and the callbacks follow its
 * progress. A 0x31 status reply means the device took the request, which arms timer 4 for timeout
 * plus retryCount seconds. A 0x30 reply carries the result code in byte 9; it then delivers the
 * data, reports a PIN timeout or passes the error to the controller. Send and receive failures
 * resend the stored frame once with timer 5, then report an error.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Data.ErrorCode;

/**
 * @Description:   获取PIN模块
 */

public class PinInputModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;
    long timeout;
    CallbackProxy callback;
    public PinInputModule(CallbackProxy callback,DeviceController dc, byte cmd){

        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
    }

    /**
     * 开始执行命令
     * @param mode  密钥算法
     * @param timeout   超时时间
     * @param maxLength 最大密钥位
     * @param Key 密钥索引
     * @param amount 交易金额（数字）
     * @param appId 应用ID
     * @param source 交易数据
     * @return  1:发送成功 0:发送失败
     */
    public int start(int mode,long timeout,int maxLength,String Key,String amount,String appId,String source){

        this.timeout = timeout;
        // Kept in the inherited frame field so that both retry paths resend identical bytes.
        frame = new TransferCommand(mode,this.timeout,cmd,maxLength,Key,amount,appId,source).getFrame();
        ErrorCode errorCode = controller.sendData(frame);
        if(errorCode == ErrorCode.CMD_SEND_SUCCESS)
            return 1;
        else
            controller.handleError(errorCode);
        return 0;
    }

    /**
     * 发送数据回调函数
     * @param success true：发送成功， false：发送失败
     */
    @Override
    public void onSendResult(boolean success) {
        if (success){
            callback.notifyTimeout(1);
            // For example, a 30-second timeout gives (30 + retryCount) * 1000 milliseconds.
            controller.startTimer(4, (timeout + DeviceController.retryCount) * 1000);
        }else{
            if (retried){//已重试过
                callback.notifyError(ErrorCode.CMD_SEND_DATA_ERR);
            } else {
                // retried is set before resending, so a second failure goes to notifyError instead
                // of looping.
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

            if (data[3] == (byte) 0x1a && data[4] == (byte) 0x01) {
                if (data[8] == 0x30){

                    ErrorCode errorCode = ErrorCode.getEnumCode(data[9]);
                    if(errorCode== ErrorCode.CMD_SUCCESS){
                        callback.sendBytes(data);
                    } else if (errorCode == ErrorCode.CMD_PIN_TIMEOUT) {//密钥超时未输入
                        // A PIN entry timeout is reported with 4, the same number used for this
                        // module's timer.
                        callback.notifySendSuccess(4);
                    } else {
                        controller.handleError(errorCode);
                    }
                } else if (data[8] == 0x31) {//发送完成
                    // Routes the device's send-complete status through the same path as a
                    // successful send.
                    onSendResult(true);
                }

            }

    }
    /**
     * 接收结果回调函数
     * @param success true：接收成功 false：失败
     */
    @Override
    public void onRecvResult(boolean success) {
        if (!success){
            if (!retried){
                retried = true;
                controller.sendData(frame);
                controller.startTimer(5, DeviceController.timeoutSeconds * 1000);
            }else {
                callback.notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            }
        }
    }

}
