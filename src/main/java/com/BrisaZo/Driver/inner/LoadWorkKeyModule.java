/*
 * Downloads a work key synchronously. loadWorkKey sends a 1a 05 frame built from the key type,
 * index, check value and key. It then blocks the caller until a callback supplies a result or the
 * default timeout passes. Callbacks from the device thread store a code in result and open the
 * condition only while waiting is set, clearing the flag first.
 */
package com.BrisaZo.Driver.inner;

import android.os.ConditionVariable;

import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Data.LoadWorkkeyType;

/**
 * @Description:   工作密钥下载模块
 */

public class LoadWorkKeyModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;

    ErrorCode result = null;
    private boolean waiting = false;
    private ConditionVariable cond = null;

    CallbackProxy callback;
    public LoadWorkKeyModule(CallbackProxy callback, DeviceController dc, byte cmd) {
        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
        cond = new ConditionVariable();
    }
    /**
     * 加载工作密钥
     * @param type 工作密钥类型
     * @param keyIndex  密钥索引
     * @param checkValue  校验码
     * @param keyValue  明文密码
     * @return  错误码
     */
    public ErrorCode loadWorkKey(LoadWorkkeyType type,int keyIndex, byte[] checkValue, byte[] keyValue){
        // Cleared so that a null after blocking means no reply; it then becomes CMD_TIMEOUT_ERR.
        result = null;
        frame = new LoadWorkKeyCommand(cmd,type,keyIndex,checkValue,keyValue).getFrame();
        ErrorCode ret = controller.sendData(frame);
        if(ret == ErrorCode.CMD_SEND_SUCCESS){
            waiting = true;
            cond.block(DeviceController.defaultTimeoutMillis);
            // Re-arms the condition for the next download.
            cond.close();
            if(result==null){
                result = ErrorCode.CMD_TIMEOUT_ERR;
            }
            return result;
        }else{
            waiting = false;
            return ret;
        }
    }
    /**
     * 发送结果回调函数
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
     * 接收数据回调函数
     * @param byData 回调的数据
     */
    @Override
    public void onData(byte[] byData) {
        // Only replies with header pair 1a 05 in bytes 3 and 4 count; byte 9 is the result code
        // that loadWorkKey returns.
        if((byData[3] == (byte)0x1a) && (byData[4] == (byte)0x05)){
            result = ErrorCode.getEnumCode(byData[9]);
            if(waiting) {
                waiting = false;
                cond.open();
            }
        }
    }
    /**
     * 接收结果回调函数
     * @param bySuccess true：接收成功 false：接收失败
     */
    @Override
    public void onRecvResult(boolean bySuccess) {
        if(!bySuccess){
            // A receive failure ends the wait with CMD_RECV_DATA_ERR instead of letting it run to
            // the timeout.
            result = ErrorCode.CMD_RECV_DATA_ERR;
            if(waiting) {
                waiting = false;
                cond.open();
            }
        }
    }
}
