/*
 * Computes the on-screen viewfinder rectangle in pixels from the display size.
 */
package me.andpay.mobile.ocr.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import me.andpay.ma.lib.camera.util.DensityUtil;

public class CommonUtil {

	private static Point getScreenResolution(Context context){
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point screenResolution = new Point();
		DisplayMetrics m = new DisplayMetrics(); 
		display.getMetrics(m);
		display.getSize(screenResolution);
		
		return screenResolution;
	}
	
	/**
	 * 得到取景框
	 * @param context
	 * @return
	 */
	public static Rect getFramingRect(Context context, boolean fixSdk,float dip){
		 
		Point screenResolution = getScreenResolution(context);
		
		if(screenResolution == null){
			return null;
		}
		
		Rect framingRect = null;
		if(!fixSdk){	
			// Example on a 1080 x 1920 screen: width (int)(1080 * 0.71428573) = 771, height
			// (int)(771 / 0.6306) = 1222, giving a centred rect from (154, 349) to (925, 1571),
			// taller than it is wide.
			int width = (int) (screenResolution.x * 0.71428573f);
			
			int height = (int) (width/0.6306f);
			
			int leftOffset = (screenResolution.x - width)/2;
			
			int topOffset = (screenResolution.y - height)/2;
			
			framingRect =  new Rect(leftOffset, topOffset, leftOffset + width,
					topOffset + height);
		}else{
			// This branch gives a rect wider than it is tall. dip is the side margin, converted to
			// pixels. The top is fixed at 150dp and the height is width * 0.6306.
			int width = screenResolution.x - DensityUtil.dip2px(context, dip) * 2;
			
			int leftOffset = (screenResolution.x - width)/2;
			
			int topOffset = DensityUtil.dip2px(context, 150.0f);
			
			framingRect =  new Rect(leftOffset, topOffset, leftOffset + width, topOffset + (int)(width * 0.6306f));
		}
		return framingRect;
	} 
	
}
