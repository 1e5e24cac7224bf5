/*
 * Cancels the current payment session synchronously. cancel sends the end frame and blocks the
 * calling thread on a condition variable until a callback supplies a result or the default timeout
 * passes. Send or receive failures and any reply each fill result. They open the condition only
 * while waiting is set, and clear the flag first.
 */
package com.BrisaZo.Driver.inner;

import android.os.ConditionVariable;

import com.BrisaZo.Data.ErrorCode;

/**
 * @Description:  会话取消模块
 */

public class CancelConsumeModule extends DeviceModule {
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;
    private ConditionVariable cond = null;
    private boolean waiting = false;
    private ErrorCode result = null;

    public CancelConsumeModule(CallbackProxy callback, DeviceController dc, byte cmd) {
        this.controller = dc;
        this.cmd = cmd;
        cond = new ConditionVariable();
    }

    /**
     * 开始执行命令
     * @return 错误码
     */
    public ErrorCode cancel() {
        // Cleared first so that a null after blocking can only mean no callback arrived in time;
        // that case becomes CMD_TIMEOUT_ERR.
        result = null;
        frame = new CancelConsumeCommand(cmd).getFrame();
        ErrorCode ret = controller.sendData(frame);

        if (ret == ErrorCode.CMD_SEND_SUCCESS) {
            waiting = true;
            cond.block(DeviceController.defaultTimeoutMillis);
            // Re-arms the condition so the next cancel blocks again instead of returning at once.
            cond.close();
            if (result == null) result = ErrorCode.CMD_TIMEOUT_ERR;
            return result;
        } else {
            waiting = false;
            return ret;
        }
    }

    /**
     * 发送结果回调
     * @param bySuccess false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean bySuccess) {
        if (!bySuccess) {
            result = ErrorCode.CMD_SEND_DATA_ERR;
            if (waiting) {
                waiting = false;
                cond.open();
            }
        }
    }

    /**
     * 接收结果回调函数
     * @param bySuccess false:接收失败 true:接收成功
     */
    @Override
    public void onRecvResult(boolean bySuccess) {
        if (!bySuccess) {
            result = ErrorCode.CMD_RECV_DATA_ERR;
            if (waiting) {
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
        // Any reply ends the wait here without a header check; byte 9 holds the device's result
        // code.
        result = ErrorCode.getEnumCode(byData[9]);
        if (waiting) {
            waiting = false;
            cond.open();
        }
    }
}
