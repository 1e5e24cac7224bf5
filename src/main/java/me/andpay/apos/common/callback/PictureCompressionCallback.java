package me.andpay.apos.common.callback;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 图片压缩结果
 */
public interface PictureCompressionCallback {

	void compressionSuccess(File file, SimpleDraweeView draweeView);

	void compressionFailed(String path, String errorResp);
}
