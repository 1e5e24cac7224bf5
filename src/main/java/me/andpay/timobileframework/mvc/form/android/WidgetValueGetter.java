package me.andpay.timobileframework.mvc.form.android;

import android.view.View;

/**
 * Reads the form value of one widget type; supportType is the widget's class name.
 */
public interface WidgetValueGetter {

	public Object getWidgetValue(View view);

	public String supportType();

}
