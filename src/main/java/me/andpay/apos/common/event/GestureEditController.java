package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.common.activity.GestureEditActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * "重新绘制" on the gesture setting screen starts over from the first drawing.
 */
public class GestureEditController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		((GestureEditActivity) activity).resetGesture();
	}
}
