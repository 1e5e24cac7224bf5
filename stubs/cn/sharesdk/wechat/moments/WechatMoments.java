// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), which no registry
// serves: shares to WeChat moments through WeChat's own open SDK, as the Wechat stand-in does.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.wechat.friends.Wechat;

public class WechatMoments extends Wechat {

	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected int scene() {
		return SendMessageToWX.Req.WXSceneTimeline;
	}
}
