/*
 * Keeps at most one pop-up web window in a static field. Showing a new one first closes and drops
 * the current one, and closing clears the field so a later show starts fresh.
 */
package me.andpay.apos.common.route.util;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.andpay.apos.common.route.widget.PopWebWindowDialog;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class PopWebWindowUtil {
	private static PopWebWindowDialog popWebWindowDialog ;
 	public static void showPopWebWindow(Activity activity,RouterContext routerContext ,View fromView, Map<String, String> params ){
 	     // A null routing context leaves any current window untouched and shows nothing.
 	     if(routerContext != null){
 	    	 CommonAndroidNativeImpl commonAndroidNativeImpl = RoboGuiceUtil.getInjectObject(CommonAndroidNativeImpl.class,activity);
 	    	 if(popWebWindowDialog != null){
 	    		 closePopWebWindowDialog();
 	    	 }
             popWebWindowDialog = new PopWebWindowDialog(activity,routerContext,fromView,commonAndroidNativeImpl);
             popWebWindowDialog.show();
         }
     }
 	
 	public static void closePopWebWindowDialog(){
 		if(popWebWindowDialog != null){
 			popWebWindowDialog.close();
 			// Clearing the reference makes repeated close calls no-ops.
 			popWebWindowDialog = null ;
 		}
 	}
}
