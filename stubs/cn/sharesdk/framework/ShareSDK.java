// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out platforms by name; WeChat's and
// the platforms registered by the app are made with the context given to initSDK.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	private static Context context;

	private static final List<Class<? extends CustomPlatform>> customPlatforms = new ArrayList<Class<? extends CustomPlatform>>();

	// WeChat's platforms go through WeChat's own open SDK
	static {
		customPlatforms.add(Wechat.class);
		customPlatforms.add(WechatMoments.class);
	}

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void stopSDK() {
	}

	public static void stopSDK(Context ctx) {
	}

	public static synchronized void registerPlatform(Class<? extends CustomPlatform> platform) {
		if (!customPlatforms.contains(platform)) {
			customPlatforms.add(platform);
		}
	}

	public static synchronized Platform getPlatform(String name) {
		if (context == null) {
			// the SDK starts itself with the application when the app has not called initSDK
			context = android.app.AppGlobals.getInitialApplication();
		}
		for (Class<? extends CustomPlatform> type : customPlatforms) {
			try {
				CustomPlatform platform = type.getConstructor(Context.class).newInstance(context);
				if (platform.getName().equals(name)) {
					return platform;
				}
			} catch (Exception e) {
				throw new IllegalStateException("can not create " + type.getName(), e);
			}
		}
		return new Platform(context, name);
	}
}
