// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils): an app message's extra
// information.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;

	public String filePath;
}
