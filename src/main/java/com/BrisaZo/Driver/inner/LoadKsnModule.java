/*
 * Receives the outcome of a key parameter download through callbacks. A 1d 0e reply stores the
 * code from byte 9, and a send or receive failure stores the matching error. Each then opens the
 * condition if a caller is waiting, clearing waiting first so that one result wakes it only once.
 */
package com.BrisaZo.Driver.inner;

import android.os.ConditionVariable;

import com.BrisaZo.Data.ErrorCode;

/**
 * @Description:   PIN原始密钥参数下载模块
 */

public class LoadKsnModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;
    private ConditionVariable cond = null;
    /**
     * Stays null until a reply or failure arrives; callbacks write it and whoever waits on cond
     * reads it.
     */
    private ErrorCode result;
    private boolean waiting = false;

    CallbackProxy callback;
    public LoadKsnModule(CallbackProxy callback,DeviceController dc, byte cmd) {
        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
        cond = new ConditionVariable();
    }
    /**
     * 发送结果回调方法
     * @param success false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean success) {
        if (!success){
            result = ErrorCode.CMD_SEND_DATA_ERR;
            if (waiting){
                waiting = false;
                cond.open();
            }
        }
    }

    /**
     * 接收数据回调方法
     * @param data 数据
     */
    @Override
    public void onData(byte[] data) {
        if (data[3] == 0x1d && data[4] == 0x0e){

            result = ErrorCode.getEnumCode(data[9]);
            if (waiting){
                waiting = false;
                cond.open();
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
            result = ErrorCode.CMD_RECV_DATA_ERR;
            if (waiting){
                waiting = false;
                cond.open();
            }
        }
    }
}
