package com.BrisaZo.Driver.inner;

/**
 * @Description:   设备基础功能的回调模块
 */

public abstract class DeviceModule {

    /**
     * Last frame sent; subclasses keep it so that a failed send or receive can resend exactly the
     * same bytes.
     */
    protected byte[] frame;
    /**
     * Set by subclasses after their single resend, so a second failure is reported instead of
     * resent.
     */
    protected boolean retried = false;

    /**
     * 发送数据回调发送结果
     * @param bySuccess true:发送成功 false:发送失败
     */
    public abstract void onSendResult(boolean bySuccess);

    /**
     * 接收数据回调函数
     * @param byData 回调的数据
     */
    public abstract void onData(byte[] byData);

    /**
     * 接收数据结果回调函数
     * @param bySuccess true:接收成功 false:接收失败
     */
    public abstract void onRecvResult(boolean bySuccess);
}
