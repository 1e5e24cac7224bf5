/*
 * Android application class that prepares the app at startup. Android calls attachBaseContext
 * before onCreate: it sets the shared-preferences name, loads modules, then builds the default
 * domain settings from four URL properties and stores them in the app context. onCreate then runs
 * the module loader's post-create step, adjusts the StrictMode VM policy on one Android version
 * and sets up the Weex engine. The Weex setup registers the native modules and custom tags before
 * initializing the engine with its image and HTTP adapters.
 */
package me.andpay.apos.app;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import me.andpay.apos.app.module.ModuleLoader;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.model.RpcInfo;
import me.andpay.apos.weex.components.APButton;
import me.andpay.apos.weex.components.APLoading;
import me.andpay.apos.weex.components.GifImage;
import me.andpay.apos.weex.components.web.Html5Component;
import me.andpay.apos.weex.components.web.WeexWeb;
import me.andpay.apos.weex.extend.adapter.FrescoImageAdapter;
import me.andpay.apos.weex.extend.adapter.okhttp.OkHttpAdapter;
import me.andpay.apos.weex.extend.module.CardReaderModule;
import me.andpay.apos.weex.extend.module.LocalWXNavigatorModule;
import me.andpay.apos.weex.extend.module.LogModule;
import me.andpay.apos.weex.extend.module.NativeModule;
import me.andpay.apos.weex.extend.module.RPCModule;
import me.andpay.apos.weex.extend.module.TxnModule;
import me.andpay.apos.weex.extend.module.WeexDialogModule;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

public class AposApp extends TiApplication {

	private static final String TAG = "AposApp";


	@Override
	public void onCreate() {
		super.onCreate();
		ModuleLoader.afterAppCreateLoad(this);
		initPhotoError();
		weexInit();
	}


	@Override
	protected void attachBaseContext(Context base) {

		// SharedPreferences规范名称...
		this.sharedPreferencesName = "TiApplication";

		// The field is assigned before calling super, so any use of it inside the superclass's
		// attachBaseContext already sees this name.
		super.attachBaseContext(base);

		/*
		 * 加载模块
		 */
		ModuleLoader.loadModule(this);

		loadDefaultDomain();

	}


	private void loadDefaultDomain() {

		// The arguments are property keys, not URLs; each value is read through PropertiesUtil and
		// stored as it is returned, with no check for a missing key.
		RpcInfo rpcInfoBundle = buildRpcInfo("client_ssl_url", "simple_ssl_url", "web_host_url",
				"upload.url");

		// Other code reads the domain settings back from the app context under this exact key, so
		// the key must not change on one side only.
		AposContextUtil.getAppContext(this).setAttribute("avail_domain_config", rpcInfoBundle);
	}


	private RpcInfo buildRpcInfo(String clientSslUrlKey, String simpleSslUrlKey,
			String webHostUrlKey, String uploadUrlKey) {

		RpcInfo rpc = new RpcInfo();

		String clientSslUrl = PropertiesUtil.getStringValue(clientSslUrlKey);
		String simpleSslUrl = PropertiesUtil.getStringValue(simpleSslUrlKey);
		String webHostUrl = PropertiesUtil.getStringValue(webHostUrlKey);
		String uploadUrl = PropertiesUtil.getStringValue(uploadUrlKey);

		rpc.setClientSslUrl(clientSslUrl);
		rpc.setSimpleSslUrl(simpleSslUrl);
		rpc.setWebHostUrl(webHostUrl);
		rpc.setUploadUrl(uploadUrl);

		return rpc;

	}



	private void initPhotoError() {
		try {
			// The equality check means only Android 7.0 (API 24) takes this path; earlier versions
			// and 7.1 onward keep their existing VM policy.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				// Installs a policy built from a fresh builder, which replaces any VM policy set
				// earlier in the process.
				StrictMode.setVmPolicy(builder.build());
				builder.detectFileUriExposure();
			}
		} catch (Exception e) {
			// A failure is only printed, so startup goes on without the policy change.
			e.printStackTrace();
		}
	}


	/**
	 * All registrations share one try, so a WXException from any of them skips the registrations
	 * after it, while the engine is still initialized below.
	 */
	private void weexInit(){
		WXSDKEngine.addCustomOptions("appName", PackageUtil.getAppName(this,getPackageName()));
		WXSDKEngine.addCustomOptions("appGroup", "WXApp");

		try {
			WXSDKEngine.registerModule("RPCModule", RPCModule.class);
			WXSDKEngine.registerModule("NativeModule", NativeModule.class);
			WXSDKEngine.registerModule("LogModule", LogModule.class);
			WXSDKEngine.registerModule("NavigatorModule", LocalWXNavigatorModule.class);
			WXSDKEngine.registerModule("CardReaderModule", CardReaderModule.class);
			WXSDKEngine.registerModule("TxnModule", TxnModule.class);
			WXSDKEngine.registerModule("WeexDialogModule", WeexDialogModule.class);
			//自定义标签组件
			WXSDKEngine.registerComponent("ap-button", APButton.class);
			WXSDKEngine.registerComponent("ap-loading", APLoading.class);
			WXSDKEngine.registerComponent("gif-image", GifImage.class);
			WXSDKEngine.registerComponent("weex-web", WeexWeb.class);
			WXSDKEngine.registerComponent("html5-web", Html5Component.class);
		} catch (WXException e) {
			e.printStackTrace();
		}

		// Weex loads images through the Fresco adapter and sends network requests through the
		// OkHttp adapter, which is given this application as its context.
		InitConfig config = new InitConfig.Builder()
				.setImgAdapter(new FrescoImageAdapter())
				.setHttpAdapter(new OkHttpAdapter(this))
		.build();
		// Runs after the registrations so the engine starts with the modules and tags that did
		// register.
		WXSDKEngine.initialize(this, config);
	}

}
