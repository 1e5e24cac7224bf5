package me.andpay.mobile.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares the model's image alone to the platform of its share type ("Copy" is the clipboard); the result reaches
 * the listener as with ShareExecute.
 */
public class ShareSinglePicExecute extends ShareExecute {

	private ShareListener listener;

	public ShareSinglePicExecute(ShareListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	public void share(ShareModel<?> shareModel) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_IMAGE);
		fillShareParamsImg(sp, shareModel);

		String type = shareModel.getShareType();
		Platform platform = ShareSDK.getPlatform("Copy".equals(type) ? ClipboardPlatform.NAME : type);
		if (!platform.isClientValid()) {
			listener.onShareFailed(type, "未安装客户端");
			return;
		}
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}
}
