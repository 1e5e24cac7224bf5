package me.andpay.timobileframework.g2.ui.data.widget;

import android.view.View;

/**
 * Reads the UI value of one widget type for data binding.
 */
public interface TiG2WidgetDataBind {

	public Object getWidgetData(View widget);

}
