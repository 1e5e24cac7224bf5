// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), which no registry serves:
// shares to a WeChat friend through WeChat's own open SDK; WeChat's answer comes back through
// WechatHandlerActivity.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class Wechat extends CustomPlatform {

	public static final String NAME = "Wechat";

	/**
	 * The platform whose share WeChat answers next.
	 */
	public static Wechat sharing;

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	protected int scene() {
		return SendMessageToWX.Req.WXSceneSession;
	}

	@Override
	public boolean isClientValid() {
		return WechatHandlerActivity.api(context).isWXAppInstalled();
	}

	@Override
	public void share(ShareParams sp) {
		Integer type = sp.get("shareType", Integer.class);
		String imagePath = sp.get("imagePath", String.class);
		WXMediaMessage message = new WXMediaMessage();
		if (type != null && type == SHARE_IMAGE && imagePath != null) {
			WXImageObject image = new WXImageObject();
			image.setImagePath(imagePath);
			message.mediaObject = image;
		} else if (type != null && type == SHARE_WEBPAGE) {
			message.mediaObject = new WXWebpageObject(sp.get("url", String.class));
			message.title = sp.get("title", String.class);
		} else {
			message.mediaObject = new WXTextObject(sp.getText());
		}
		message.description = sp.getText();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = scene();
		sharing = this;
		if (!WechatHandlerActivity.api(context).sendReq(req)) {
			sharing = null;
			if (listener != null) {
				listener.onError(this, ACTION_SHARE, new IllegalArgumentException("分享内容无效"));
			}
		}
	}

	public void onResp(BaseResp resp) {
		if (listener == null) {
			return;
		}
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			listener.onCancel(this, ACTION_SHARE);
		} else {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(resp.errStr));
		}
	}

	@Override
	protected boolean checkAuthorize(int action, Object data) {
		return true;
	}
}
