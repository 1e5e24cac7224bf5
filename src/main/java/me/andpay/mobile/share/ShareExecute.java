/*
 * Turns a ShareModel into ShareSDK share parameters and sends them to the platform chosen by its
 * share type, using the same type keys ShareDialog shows. It registers itself as each platform's
 * action listener, and the completion, error and cancel callbacks become Messages with
 * Share_Message codes posted to a Handler, which calls the ShareListener. A missing client app is
 * reported straight to the listener, and a share type that matches no branch does nothing.
 */
package me.andpay.mobile.share;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareExecute implements PlatformActionListener {

	/**
	 * Maps ShareSDK platform names back to the type keys, so callbacks report the same type the
	 * caller asked to share.
	 */
	private static Map<String, String> sharePlatformTypeMap;
	static {
		sharePlatformTypeMap = new HashMap<String, String>();
		sharePlatformTypeMap.put(QQ.NAME, "QQ");
		sharePlatformTypeMap.put(Wechat.NAME, "Wechat");
		sharePlatformTypeMap.put(WechatMoments.NAME, "WechatMoments");
		sharePlatformTypeMap.put(QZone.NAME, "QZone");
		sharePlatformTypeMap.put(ShortMessage.NAME, "ShortMessage");
		sharePlatformTypeMap.put(ClipboardPlatform.NAME, "Copy");
	}
	
	private ShareListener listener;

	public ShareExecute(ShareListener listener) {
		this.listener = listener;
	}

	public void share(ShareModel<?> shareModel) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(shareModel.getTitle());
		sp.setText(shareModel.getContent());
		
		// Extra attributes are copied as raw params after title and text; for example, a "message"
		// entry reaches ClipboardPlatform, which prefers it to the text.
		if (shareModel.getExtAttrs() != null && !shareModel.getExtAttrs().isEmpty()){
			for(String key : shareModel.getExtAttrs().keySet()){
				sp.set(key, shareModel.getExtAttrs().get(key));
			}
		}

		if ("Wechat".equals(shareModel.getShareType())) {
			fillShareParamsImg(sp, shareModel);
			sp.setUrl(shareModel.getShortUrl());

			Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
			if (weChat.isClientValid()) {
				weChat.setPlatformActionListener(this);
				weChat.share(sp);
			}
			else{
				listener.onShareFailed("Wechat", "未安装微信");
			}
		} else if ("WechatMoments".equals(shareModel.getShareType())) {
			fillShareParamsImg(sp, shareModel);
			sp.setUrl(shareModel.getShortUrl());

			// Moments sharing goes through the WeChat app, so it is the Wechat client that is
			// checked.
			Platform momentsWechat = ShareSDK.getPlatform(WechatMoments.NAME);
			Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
			if (weChat.isClientValid()) {
				momentsWechat.setPlatformActionListener(this);
				momentsWechat.share(sp);
			}
			else{
				listener.onShareFailed("WechatMoments", "未安装微信");
			}
		} else if ("QQ".equals(shareModel.getShareType())) {
			fillShareParamsImg(sp, shareModel);
			sp.setTitleUrl(shareModel.getShortUrl());

			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			if (qq.isClientValid()) {
				qq.setPlatformActionListener(this);
				qq.share(sp);
			}
			else{
				listener.onShareFailed("QQ", "未安装QQ");
			}
		} else if ("QZone".equals(shareModel.getShareType())) {
			// QZone always gets an image URL, falling back to a fixed logo, and never the local
			// image path that fillShareParamsImg could choose.
			if(shareModel.getImageUrl()!=null && shareModel.getImageUrl().length()>0){
				sp.setImageUrl(shareModel.getImageUrl());
			}
			else{
				sp.setImageUrl("http://oss.aliyuncs.com/public-images/share/logo.png");
			}
			sp.setTitleUrl(shareModel.getShortUrl());
			sp.setSite("示例钱包");
			sp.setSiteUrl("www.wallet.example");
			
			// As with moments, QZone shares through the QQ app, so the check is made on the QQ
			// client.
			Platform qQZone = ShareSDK.getPlatform(QZone.NAME);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			if (qq.isClientValid()) {
				qQZone.setPlatformActionListener(this);
				qQZone.share(sp);
			}
			else{
				listener.onShareFailed("QZone", "未安装QQ");
			}
		} else if ("ShortMessage".equals(shareModel.getShareType())){
			if(shareModel.getMessageTemplate()!=null && shareModel.getMessageTemplate().length()>0){
				// Replaces every ${shortUrl} with the URL padded by spaces, e.g. "see
				// ${shortUrl}now" with URL u gives "see  u now"; this text overrides the content
				// set earlier.
				sp.setText(shareModel.getMessageTemplate().replace("${shortUrl}", " "+shareModel.getShortUrl()+" "));
			}
			else{
				sp.setText("我向你推荐示例钱包，集移动收款、转账还款、征信贷款等功能于一身，点击 "+shareModel.getShortUrl()+" 查看");
			}
			
			Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
			shortMessage.setPlatformActionListener(this);
			shortMessage.share(sp);
		}
		else if ("Copy".equals(shareModel.getShareType())) {
			Platform copy = ShareSDK.getPlatform(ClipboardPlatform.NAME);
			copy.setPlatformActionListener(this);
			copy.share(sp);
		}
	}

	/**
	 * Prefers a non-empty remote image URL over a local path; with neither, the params carry no
	 * image.
	 */
	public void fillShareParamsImg(Platform.ShareParams sp, ShareModel shareModel) {
		if(shareModel.getImageUrl()!=null && shareModel.getImageUrl().length()>0){
			sp.setImageUrl(shareModel.getImageUrl());
		}
		else if(shareModel.getImagePath()!=null && shareModel.getImagePath().length()>0){
			sp.setImagePath(shareModel.getImagePath());
		}
	}

	/**
	 * Created without a Looper, so it binds to the thread that constructs ShareExecute, and that
	 * thread must have one; every ShareListener call from a platform callback runs on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ShareDialog.Share_Message.Message_Success:
				listener.onShareSuccess((String) msg.obj);
				break;
			case ShareDialog.Share_Message.Message_Failed:
				// 消息格式为 "类型:错误信息"
				String shareStatus = ((String) msg.obj).split(":")[0];
				// Everything after the first colon is the message, so colons inside it are kept:
				// "QQ:a:b" gives type "QQ" and message "a:b".
				String errorMessage = ((String) msg.obj).substring(shareStatus.length()+1);
				listener.onShareFailed(shareStatus, errorMessage);
				break;
			case ShareDialog.Share_Message.Message_Cancel:
				listener.onShareCancel((String) msg.obj);
			}
		};
	};

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> paramHashMap) {
		Message message = new Message();
		message.what = ShareDialog.Share_Message.Message_Success;
		// A platform missing from sharePlatformTypeMap yields a null type.
		message.obj = sharePlatformTypeMap.get(platform.getName());
		handler.sendMessage(message);
	}

	@Override
	public void onError(Platform platform, int i, Throwable t) {
		t.printStackTrace();

		Message message = new Message();
		message.what = ShareDialog.Share_Message.Message_Failed;
		// A null exception message becomes the text "null", and a platform missing from the map
		// gives the type "null".
		message.obj = sharePlatformTypeMap.get(platform.getName()) + ":" + t.getMessage();
		handler.sendMessage(message);
	}

	@Override
	public void onCancel(Platform platform, int paramInt) {
		Message message = new Message();
		message.what = ShareDialog.Share_Message.Message_Cancel;
		message.obj = sharePlatformTypeMap.get(platform.getName());
		handler.sendMessage(message);
	}
}
