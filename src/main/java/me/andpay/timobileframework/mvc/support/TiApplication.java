/*
 * Application base that builds its context provider and lifecycle listener in attachBaseContext,
 * which runs before onCreate. onCreate then registers that listener and keeps the application
 * context in a static field.
 */
package me.andpay.timobileframework.mvc.support;

import android.content.Context;

import androidx.multidex.MultiDex;

import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiAndroidContextProvider;
import me.andpay.timobileframework.mvc.context.TiContextProvider;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PackageUtil;

public class TiApplication extends ModuleApp {
	
	private TiContextProvider provider;
	private TiActivityLifecycleCallbacks callbacks;
	private static Context mContext;//保存一个全局的Context
	
    /**
     * Must be assigned before attachBaseContext runs, for example in a subclass field initializer;
     * a blank value falls back to the simple class name, so a subclass FooApp uses FooApp.
     */
    protected String sharedPreferencesName = null;
  
    public void onCreate(){
    	super.onCreate();

    	// Logs true when the provider is missing.
    	LogUtil.i(this.getClass().getName(), "TiDataContext get Attribute , provider is " + (this.provider == null));

    	mContext = getApplicationContext();
    	
    	//注册Aciivity监听回调   
    	registerActivityLifecycleCallbacks(callbacks);
    }

	@Override
	protected void attachBaseContext(Context base) {

		super.attachBaseContext(base);
		

		try {
			// Install failures are swallowed, so startup continues.
			MultiDex.install(this);
		} catch (Exception e) {

		}

		if (StringUtil.isNotBlank(this.sharedPreferencesName)) {
			this.provider = new TiAndroidContextProvider(this, this.sharedPreferencesName);
		} else {
			this.provider = new TiAndroidContextProvider(this,this.getClass().getSimpleName());
		}
		this.initializeApp();
		callbacks = new TiActivityLifecycleCallbacks();
		LogUtil.d(this.getClass().getName(), "attachBaseContext");
	}

    private void initializeApp() {
    	LogUtil.isDebug = PackageUtil.isDebugMode(this);
    }
   
    public TiContextProvider getContextProvider() {
        return this.provider;
    }
  
  
    /**
     * 获取一个Context
     */
    public static Context getContextObject() {
    	// Null until onCreate has run.
    	return mContext;
    }
    
    @Override
    public void onTerminate() {
    	LogUtil.i(this.getClass().getName(), "the application has terminate");
    	// Android calls onTerminate only in emulated processes, so on a device the listener is not
    	// unregistered here.
    	super.onTerminate();
		//注销Activity监听回调
    	unregisterActivityLifecycleCallbacks(callbacks);
    }
    
}
