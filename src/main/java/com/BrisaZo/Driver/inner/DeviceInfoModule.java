/*
 * Queries device information synchronously. query resets the response, re-arms the condition,
 * marks itself waiting and sends a status frame. It then blocks until onData or a send failure
 * opens the condition, or until the timeout passes. The reply is returned only if it matched
 * header f1 01 with status 0x30; otherwise the caller gets null.
 */
package com.BrisaZo.Driver.inner;

import android.os.ConditionVariable;

import com.BrisaZo.Data.ErrorCode;

/**
 * @Description:   设备信息查询模块
 */

public class DeviceInfoModule extends DeviceModule {

    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;
    private ConditionVariable cond = null;
    private volatile boolean waiting = false;
    /**
     * Shared between the caller thread in query and the callback thread; null means no usable
     * reply.
     */
    byte[] response = null;

    CallbackProxy callback;
    public DeviceInfoModule(CallbackProxy callback, DeviceController dc, byte cmd) {
        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
        cond = new ConditionVariable();
    }


    /**
     * 发送结果回调函数
     * @param success false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean success) {
        if (!success) {
            response = null;
            if (waiting) {
                waiting = false;
                cond.open();
            }
        }
    }

    /**
     * 设备信息回调接收函数
     * @param data 数据
     */
    @Override
    public void onData(byte[] data) {
        // An f1 01 reply always ends the wait, but only a 0x30 status in byte 8 stores it, so
        // other statuses make query return null.
        if (data[3]==(byte)0xf1 && data[4]==(byte)0x01){
            if(data[8]==0x30) {
                response = data;
            }

            if (waiting) {
                waiting = false;
                cond.open();
            }
        }else if (data[3]==(byte)0xf1 && data[4]==(byte)0x07){
            byte state = data[7];
        }
    }

    /**
     *  查询设备信息
     * @return 设备返回的数据
     */
    public byte[] query() {
        frame = new StatusCommand(new byte[]{cmd}).getFrame();
        response = null;
        cond.close();
        waiting = true;
        if(controller.sendData(frame)==ErrorCode.CMD_SEND_SUCCESS){
            // Blocks up to defaultTimeoutMillis; the close() above re-arms the condition before
            // each send.
            cond.block(DeviceController.defaultTimeoutMillis);
        }
        waiting = false;
        return response;
    }
    /**
     *  接收结果回调函数
     * @param success true：接收成功 false：接收失败
     */
    @Override
    public void onRecvResult(boolean success) {

    }
}
