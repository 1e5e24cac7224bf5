package me.andpay.apos.tcm.channel;

import android.content.Intent;

/**
 * <p>描述：照片采集通道
 *          1.系统拍照
 *          2.OCR扫描拍照</p>
 */
public interface PhotoChallengeChannel {

    /**
     * 通道开启方法
     * @param channelName 调用该通道的名称
     */
    void openChannel(String channelName);

    /**
     * 保存通道信息
     * @param saveChannelInfoSource 触发保存通道信息的来源
     */
    void saveChannelResultInfo(Intent saveChannelInfoSource);

    /**
     * 通道内处理并保存文件
     * @param deleteSourceFile 是否删除源文件
     * @param cameraChannelImplName 通道内部实现名称
     */
    void processAndSaveChannelFiles(boolean deleteSourceFile, String cameraChannelImplName);

    /**
     * 通道内上传文件
     */
    void uploadChannelFiles();

    /**
     * 删除通道内的产生的临时文件
     */
    void deleteFilesCache();

    /**
     * 获得通道内的拍照信息
     * @return 拍照信息
     */
    CameraChannelResult getCameraChannelResult();

    /**
     * 设置通道内的拍照信息
     * @param cameraChannelResult 拍照信息
     */
    void setCameraChannelResult(CameraChannelResult cameraChannelResult);
}
