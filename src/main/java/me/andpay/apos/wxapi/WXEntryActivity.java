/*
 * Handles WeChat callbacks through the ShareSDK handler base class: a request to get a message
 * relaunches this app through its package launch intent, and a request to show a message only
 * checks its payload type.
 */
package me.andpay.apos.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 从微信启动app后，触发此回调

		// 下面的代码片段，实现了从微信客户端启动本app
		Intent iLaunchMyself = this.getPackageManager()
				.getLaunchIntentForPackage(this.getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// 微信中分享url,展示此消息详情
		if (msg == null || msg.mediaObject == null
				|| !(msg.mediaObject instanceof WXAppExtendObject)) {
			// Messages without an app-extend payload are ignored.
			return;
		}

		WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

	}

}
