package com.BrisaZo.Driver.inner;

/**
 * @Description: 小键盘监听模块
 */

public class LcdModule extends DeviceModule {
    /**
     * Every callback here does nothing, so replies routed to this module are dropped; the fields
     * are only stored.
     */
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;

    CallbackProxy callback;
    public LcdModule(CallbackProxy callback, DeviceController dc, byte cmd){

        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
    }

    /**
     *  发送结果回调函数
     * @param bySuccess false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean bySuccess) {

    }

    /**
     *  接收数据回调函数
     * @param data 数据
     */
    @Override
    public void onData(byte[] data) {

    }
    /**
     *  接收结果回调函数
     * @param bySuccess true:接收成功 false:失败
     */
    @Override
    public void onRecvResult(boolean bySuccess) {

    }

}
