package me.andpay.ma.notification.module;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ma.module.util.ParamUtil;
import me.andpay.ma.notification.api.NotificationListener;
import me.andpay.ma.notification.api.NotificationModule;
import me.andpay.ma.notification.channel.oppo.OppoChannel;
import me.andpay.ma.notification.channel.xiaomi.XiaoMiChannel;
import me.andpay.ma.notification.inner.api.Channel;

/**
 * Picks the channel by CHANNEL_NAME and hands it the load parameters when started.
 */
public class NotificationModuleImpl implements NotificationModule {

	private static final String TAG = NotificationModuleImpl.class.getName();

	private Map<String, Object> params;

	private Channel channel;

	@Override
	public void init(Map<String, Object> params) {
		this.params = params != null ? params : new HashMap<String, Object>();
		String channelName = ParamUtil.getString(this.params, "CHANNEL_NAME");
		if ("xiaomi".equals(channelName)) {
			channel = new XiaoMiChannel();
		} else if ("oppo".equals(channelName)) {
			channel = new OppoChannel();
		} else {
			Log.w(TAG, "no notification channel for " + channelName);
		}
	}

	@Override
	public void startNotification(NotificationListener listener) {
		if (channel != null) {
			channel.start(params, listener);
		}
	}
}
