/*
 * Writes a named file on the device: each address that arrives through the base class's onFileData
 * is sent back with the file name in a new write frame.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Utils.ByteUtils;

/**
 * @Description: 文件数据写入模块
 */

public class FileWriterModule extends FileModule {
    /**
     * These private fields hide the base class's protected controller, cmd and callback, and
     * sendWrite uses these copies.
     */
    private DeviceController controller = null;
    private byte cmd = (byte) 0x00;

    CallbackProxy callback;

    public FileWriterModule(CallbackProxy callback, DeviceController dc, byte cmd) {
        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
    }

    /**
     * 发送结果回调函数
     * @param bySuccess false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean bySuccess) {

    }

    /**
     * 接收文件数据回调函数
     * @param buffer 地址
     */
    @Override
    public void onFileData(byte[] buffer, int length, String filename) {
        sendWrite(buffer, filename);
    }

    public void sendWrite(byte[] addr, String filename){
        // Layout: two address bytes, two BCD length bytes, then the name; for "ab" that is six
        // bytes, with the name at 4 and 5.
        byte[] frameBuffer = new byte[4 + filename.length()];
        System.arraycopy(addr, 0, frameBuffer, 0, 2);

        byte[] tmp = ByteUtils.decimalToBCD(filename.length());
        System.arraycopy(tmp, 0, frameBuffer, 2, 2);
        System.arraycopy(filename.getBytes(), 0, frameBuffer, 4, filename.length());
        controller.sendData(new KeyExchangeCommand(cmd, frameBuffer).getFrame());
    }

    /**
     *  接收结果回调函数
     * @param bySuccess true：接收成功 false：失败
     */
    @Override
    public void onRecvResult(boolean bySuccess) {

    }
}
