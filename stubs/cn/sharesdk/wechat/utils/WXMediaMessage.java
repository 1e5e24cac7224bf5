// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils): a message that WeChat hands
// to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
