package com.BrisaZo.Driver.inner;

import com.BrisaZo.Utils.ByteUtils;

/**
 * @Description:   文件数据读取模块
 */

public class FileReaderModule extends FileModule {

    public FileReaderModule(CallbackProxy callback, DeviceController dc, byte cmd){
        this.controller = dc;
        this.cmd = cmd;
        this.callback = callback;
    }

    /**
     * 发送结果回调函数
     * @param success false:发送失败 true:发送成功
     */
    @Override
    public void onSendResult(boolean success) {

    }

    /**
     * 发送读取文件命令（主密钥，工作密钥）
     * @param addr 密钥基址
     * @param len 读取长度
     */
    public void sendRead(byte[] addr, int len){

        // Frame body is a 2-byte address then a 2-byte BCD length, so addr needs at least 2 bytes
        // and decimalToBCD must return 2.
        byte[] frameBuffer = new byte[4];
        System.arraycopy(addr, 0, frameBuffer, 0, 2);

        byte[] tmp = ByteUtils.decimalToBCD(len);
        System.arraycopy(tmp, 0, frameBuffer, 2, 2);

        controller.sendData(new KeyLoadCommand(cmd, frameBuffer).getFrame());
    }

    /**
     * 接收文件数据回调函数
     * @param buffer 地址
     */
    @Override
    public void onFileData(byte[] buffer, int length, String filename) {

        // Each read reply immediately sends another read for the returned address, using the
        // stored length.
        sendRead(buffer, length);

    }
    /**
     *  接收结果回调函数
     * @param success true：接收成功 false：失败
     */
    @Override
    public void onRecvResult(boolean success) {

    }

}
