package me.andpay.timobileframework.g2.ui.data.widget;

import android.view.View;
import android.widget.TextView;

/**
 * A text view's value is its text.
 */
public class TiG2TextViewDataBind implements TiG2WidgetDataBind {

	public Object getWidgetData(View widget) {
		CharSequence text = ((TextView) widget).getText();
		return text == null ? null : text.toString();
	}

}
