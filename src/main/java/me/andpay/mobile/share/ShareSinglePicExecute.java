package me.andpay.mobile.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares the model's image alone (its local path, else its URL) to the platform of its share type ("Copy" is the
 * clipboard); the result reaches the listener as with ShareExecute.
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
		// the picture saved on the device goes first: a page hands the picture's data, not an address
		if (shareModel.getImagePath() != null && shareModel.getImagePath().length() > 0) {
			sp.setImagePath(shareModel.getImagePath());
		} else {
			fillShareParamsImg(sp, shareModel);
		}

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
