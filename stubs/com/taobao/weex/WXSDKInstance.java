// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One loaded page. The stand-in runs no script: render keeps the page's bundle and options, shows
 * the root view and reports success; the page's calls reach modules through WXBridgeManager, and
 * what native code sends back to the page (global events, callbacks, component events) is kept in
 * order in getJsMessages().
 */
public class WXSDKInstance {

	private static final AtomicInteger ids = new AtomicInteger();

	private final Context mContext;

	private final String mInstanceId;

	private IWXRenderListener mRenderListener;

	private RenderContainer mRenderContainer;

	private String mBundleUrl;

	private String mTemplate;

	private Map<String, Object> mOptions;

	private boolean mTrackComponent;

	private boolean mDestroyed;

	private final Map<String, WXModule> mModules = new HashMap<>();

	private final List<Map<String, Object>> mJsMessages = new ArrayList<>();

	public WXSDKInstance(Context context) {
		this.mContext = context;
		this.mInstanceId = String.valueOf(ids.incrementAndGet());
		WXBridgeManager.getInstance().addInstance(this);
	}

	public Context getContext() {
		return mContext;
	}

	public String getInstanceId() {
		return mInstanceId;
	}

	public void setRenderContainer(RenderContainer container) {
		this.mRenderContainer = container;
	}

	public void registerRenderListener(IWXRenderListener listener) {
		this.mRenderListener = listener;
	}

	public void setTrackComponent(boolean trackComponent) {
		this.mTrackComponent = trackComponent;
	}

	public void setBundleUrl(String bundleUrl) {
		this.mBundleUrl = bundleUrl;
	}

	public String getBundleUrl() {
		return mBundleUrl;
	}

	public String getTemplate() {
		return mTemplate;
	}

	public Map<String, Object> getOptions() {
		return mOptions;
	}

	public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
			WXRenderStrategy flag) {
		this.mTemplate = template;
		this.mOptions = options;
		if (mBundleUrl == null && options != null && options.get("bundleUrl") instanceof String) {
			mBundleUrl = (String) options.get("bundleUrl");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mDestroyed || mRenderListener == null) {
					return;
				}
				if (TextUtils.isEmpty(mTemplate)) {
					mRenderListener.onException(WXSDKInstance.this, "wx_create_instance_error|empty", "template is empty");
					return;
				}
				View root = mRenderContainer != null ? mRenderContainer : new RenderContainer(mContext);
				mRenderListener.onViewCreated(WXSDKInstance.this, root);
				mRenderListener.onRenderSuccess(WXSDKInstance.this, root.getWidth(), root.getHeight());
			}
		});
	}

	/** The module of this page for the registered name, made on first use. */
	public WXModule getModule(String moduleName) throws ReflectiveOperationException {
		WXModule module = mModules.get(moduleName);
		if (module == null) {
			Class<? extends WXModule> clazz = WXSDKEngine.getModule(moduleName);
			if (clazz == null) {
				return null;
			}
			module = clazz.getDeclaredConstructor().newInstance();
			module.mWXSDKInstance = this;
			mModules.put(moduleName, module);
		}
		return module;
	}

	public IWXImgLoaderAdapter getImgLoaderAdapter() {
		InitConfig config = WXSDKEngine.getConfig();
		return config == null ? null : config.getImgAdapter();
	}

	/** Relative URIs are resolved against the bundle url, as the engine's URI adapter does. */
	public Uri rewriteUri(Uri uri, String type) {
		if (uri.isRelative() && !TextUtils.isEmpty(mBundleUrl)) {
			return Uri.parse(java.net.URI.create(mBundleUrl).resolve(uri.toString()).toString());
		}
		return uri;
	}

	public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
		sendToJs("globalEvent", eventName, params);
	}

	public void fireEvent(String ref, String type, Map<String, Object> data) {
		sendToJs("event", ref + ":" + type, data);
	}

	public void callback(String callbackId, Object data) {
		sendToJs("callback", callbackId, data);
	}

	private synchronized void sendToJs(String kind, String name, Object data) {
		if (mDestroyed) {
			return;
		}
		Map<String, Object> message = new HashMap<>();
		message.put("kind", kind);
		message.put("name", name);
		message.put("data", data);
		mJsMessages.add(message);
	}

	/** What native code has sent to the page, oldest first. */
	public synchronized List<Map<String, Object>> getJsMessages() {
		return new ArrayList<>(mJsMessages);
	}

	public boolean onBackPressed() {
		return false;
	}

	public void onActivityCreate() {
	}

	public void onActivityStart() {
	}

	public void onActivityResume() {
	}

	public void onActivityPause() {
	}

	public void onActivityStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (WXModule module : mModules.values()) {
			module.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onActivityDestroy() {
		destroy();
	}

	public void destroy() {
		mDestroyed = true;
		mModules.clear();
		WXBridgeManager.getInstance().removeInstance(mInstanceId);
	}

	public boolean isDestroyed() {
		return mDestroyed;
	}
}
