/*
 * Copies shared text to the system clipboard as a ShareSDK custom platform, then reports
 * completion at once so it fits the same listener flow as the other share targets.
 */
package me.andpay.mobile.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;

/**
 * 复制链接到剪贴板
 */
public class ClipboardPlatform extends CustomPlatform {
	
	public static final String NAME = "Clipboard";
	
	public ClipboardPlatform (Context context) {
		super(context);
	}

	@Override
	public void share(Platform.ShareParams paramsToShare) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// A non-blank "message" entry, which ShareExecute can pass in through the model's extra
		// attributes, takes priority over the plain share text.
		String message = paramsToShare.get("message", String.class);
		if (message == null || message.trim().length() == 0) {
			message = paramsToShare.getText();
		}
		cmb.setPrimaryClip(ClipData.newPlainText(null, message));
		
		if (listener != null) {
			listener.onComplete(this, 0, null);
		}
	}

	@Override
	protected boolean checkAuthorize(int current, Object data) {
		return true;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
