// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), which no registry
// serves: the activity WeChat opens (as <package>.wxapi.WXEntryActivity) through WeChat's own open
// SDK, to answer a share or to hand a message to the app.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.sharesdk.wechat.friends.Wechat;

public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {

	public static IWXAPI api(Context context) {
		return WXAPIFactory.createWXAPI(context.getApplicationContext(), null, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api(this).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		if (req instanceof ShowMessageFromWX.Req) {
			WXMediaMessage msg = null;
			com.tencent.mm.opensdk.modelmsg.WXMediaMessage wx = ((ShowMessageFromWX.Req) req).message;
			if (wx != null) {
				msg = new WXMediaMessage();
				if (wx.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
					WXAppExtendObject obj = new WXAppExtendObject();
					obj.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) wx.mediaObject).extInfo;
					obj.filePath = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) wx.mediaObject).filePath;
					msg.mediaObject = obj;
				}
			}
			onShowMessageFromWXReq(msg);
		} else if (req instanceof GetMessageFromWX.Req) {
			onGetMessageFromWXReq(null);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Wechat sharing = Wechat.sharing;
		Wechat.sharing = null;
		if (sharing != null) {
			sharing.onResp(resp);
		}
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
