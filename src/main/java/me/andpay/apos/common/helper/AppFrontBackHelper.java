/*
 * Counts started activities to tell a listener whether the app went to the background, came back
 * from it, or moved between its own screens. Starts add one to the count and stops take one away.
 * When the count drops to zero, onBack fires and a true flag is stored in the app context. The
 * next resume reads that flag to choose onFrontFromBack over onFrontInApp, then resets it to
 * false. register should run before activities start so the count stays balanced, and the flag is
 * only written while a listener is set.
 */
package me.andpay.apos.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.andpay.apos.common.util.AposContextUtil;

// 用于计算app的前后台切换
public class AppFrontBackHelper {
	
	private OnAppFrontBackListener mOnAppFrontBackListener;
	
	public interface OnAppFrontBackListener {
		/** 程序从前台切换到后台 */
		public void onBack();
		
		/** 程序在后台，重新回到前台 */
		public void onFrontFromBack();
		
		/** 程序在前台内部切换 */
		public void onFrontInApp();
	}
	
	public void register(Application application, OnAppFrontBackListener onAppFrontBackListener) {
		mOnAppFrontBackListener = onAppFrontBackListener;
		application.registerActivityLifecycleCallbacks(AppFrontBackCallback);
	}
	
	public void unRegister(Application application) {
		application.unregisterActivityLifecycleCallbacks(AppFrontBackCallback);
	}
	
	private Application.ActivityLifecycleCallbacks AppFrontBackCallback
    = new Application.ActivityLifecycleCallbacks() {

        // Activities started but not yet stopped. For example, A starts (1), B starts (2), then A
        // stops (1), and the app stays in front.
        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activityStartCount > 0) {
            	if (mOnAppFrontBackListener != null) {
            		Boolean isFrontOfBackground = (Boolean) AposContextUtil.getAppContext(activity.getApplication())
                            .getAttribute("key_app_front_back_status");
	            	// A missing flag counts as an in-app switch, so the first resume after launch
	            	// reports onFrontInApp.
	            	if (isFrontOfBackground != null && isFrontOfBackground) {  //从后台到前台
	            		mOnAppFrontBackListener.onFrontFromBack();
	            	} else {
	            		mOnAppFrontBackListener.onFrontInApp();
	            	}
	            	
		            AposContextUtil.getAppContext(activity.getApplication())
	                    .setAttribute("key_app_front_back_status", false);  //前台
            	}
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Zero means no started activity remains, which marks the move to the background.
            if (activityStartCount == 0) {
            	if (mOnAppFrontBackListener != null) {
            		mOnAppFrontBackListener.onBack(); 
            		
            		AposContextUtil.getAppContext(activity.getApplication()).setAttribute("key_app_front_back_status", true);  //后台
            	}
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
