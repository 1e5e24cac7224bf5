package me.andpay.apos.common.callback;

/**
 * 图片压缩结果
 */
public interface ImageCompressCallback {

	void compressSuccess(String compressImagePath);

	void compressFailed();
}
