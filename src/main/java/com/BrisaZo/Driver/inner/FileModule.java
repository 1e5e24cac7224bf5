/*
 * Shared base for file reads and writes. When a c1 01 reply arrives with status 0x30 in byte 7,
 * bytes 9 and 10 are copied into buffer. They are then passed, with the stored length and
 * fileName, to the subclass's onFileData.
 */
package com.BrisaZo.Driver.inner;

/**
 * @Description:  文件读取写入模块
 */

public abstract class FileModule extends DeviceModule {
    protected DeviceController controller = null;
    protected byte cmd = (byte) 0x00;
    protected byte[] buffer = new byte[2];
    protected String fileName;
    protected int length;

    protected CallbackProxy callback;

    /**
     * 接收数据回调
     * @param data 回调的接收数据信息
     */
    @Override
    public void onData(byte[] data) {

        if (data[3] == (byte) 0xc1 && data[4] == (byte) 0x01){//file_read
            byte status = data[7];
            if (status == (byte)0x30) {
                buffer[0] = data[9];
                buffer[1] = data[10];
                onFileData(buffer, length, fileName);
            }
        }
    }

    public abstract void onFileData(byte[] buffer, int length, String filename);
}
