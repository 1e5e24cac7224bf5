/*
 * Reads the default display's metrics and measures a view's unconstrained size.
 */
package me.andpay.timobileframework.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtil {
	/**
	 * A fresh DisplayMetrics is filled from the window manager's default Display, so each call
	 * reflects the current metrics.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
        Display dip = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics m = new DisplayMetrics();
        dip.getMetrics(m);
        return m;
    }
	public static ViewRect getViewRect(View view){
		getDisplayMetrics(view.getContext());
        // Measuring with UNSPECIFIED on both axes gives the size the view asks for with no parent
        // limits, which works even before layout; e.g. a long single-line text can come out wider
        // than the screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewRect rect=new ViewRect();
        rect.setHeight(view.getMeasuredHeight());
        rect.setWidth(view.getMeasuredWidth());
        return rect;
	}
}
