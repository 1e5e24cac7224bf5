/*
 * Downloads a main key synchronously. loadMainKey sends a 1a 02 frame with type and index fixed to
 * 1, then blocks on a condition variable until a callback stores a result or the default timeout
 * elapses. The send, receive and data callbacks run on another thread. Each writes result and
 * opens the condition only while waiting is true, clearing the flag first.
 */
package com.BrisaZo.Driver.inner;

import android.os.ConditionVariable;

import com.BrisaZo.Data.ErrorCode;

/**
 * @Description:   主密钥下载模块
 */

public class LoadMainKeyModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;
    ErrorCode result = null;
    private boolean waiting = false;

    private ConditionVariable cond = null;

    CallbackProxy callback;
    public LoadMainKeyModule(CallbackProxy callback, DeviceController dc, byte cmd) {
        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
        cond = new ConditionVariable();
    }
    /**
     * 加载主密钥
     * @param checkValue 校验码
     * @param keyValue 明文密钥
     * @return 错误码
     */
    public ErrorCode loadMainKey(byte[] checkValue, byte[] keyValue){
            // Reset before sending so that a null after the wait means no answer, which is then
            // reported as CMD_TIMEOUT_ERR.
            result = null;
            frame = new LoadMainKeyCommand(cmd, (byte) 1,(byte) 1,checkValue,keyValue).getFrame();
            ErrorCode ret = controller.sendData(frame);
            if(ret == ErrorCode.CMD_SEND_SUCCESS){
                waiting = true;
                cond.block(DeviceController.defaultTimeoutMillis);
                waiting = false;
                // Closing after the wait re-arms the condition; otherwise a later call would pass
                // straight through block.
                cond.close();
                if(result==null){
                    result = ErrorCode.CMD_TIMEOUT_ERR;
                }
                return result;
            }else{
                // When sendData does not report success, its code is returned directly and nothing
                // is awaited.
                waiting = false;
                return ret;
            }
    }
    /**
     *  发送结果回调函数
     * @param bySuccess false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean bySuccess) {
        if(!bySuccess){
            result = ErrorCode.CMD_SEND_DATA_ERR;
            if(waiting) {
                waiting = false;
                cond.open();
            }
        }
    }

    /**
     *  接收数据回调函数
     * @param byData 数据
     */
    @Override
    public void onData(byte[] byData) {
        if((byData[3] == (byte)0x1a) && (byData[4] == (byte)0x02)){
            result = ErrorCode.getEnumCode(byData[9]);
            if(waiting) {
                waiting = false;
                cond.open();
            }
        }

    }
    /**
     *  接收结果回调函数
     * @param bySuccess false:接收失败 true:接收成功
     */
    @Override
    public void onRecvResult(boolean bySuccess) {
        if(!bySuccess){
            result = ErrorCode.CMD_RECV_DATA_ERR;
            if(waiting) {
                waiting = false;
                cond.open();
            }
        }
    }
}
