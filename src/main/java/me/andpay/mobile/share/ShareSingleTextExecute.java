package me.andpay.mobile.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares the model's text alone to the platform of its share type ("Copy" is the clipboard); the result reaches
 * the listener as with ShareExecute.
 */
public class ShareSingleTextExecute extends ShareExecute {

	private ShareListener listener;

	public ShareSingleTextExecute(ShareListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	public void share(ShareModel<?> shareModel) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setText(shareModel.getContent());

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
