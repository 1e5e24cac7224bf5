/*
 * Gives the form framework the current text of a cleanable edit field, keyed by that widget's
 * class name. A null text yields null rather than an empty string.
 */
package me.andpay.apos.cmview.getter;

import android.view.View;

import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.form.android.WidgetValueGetter;

public class CleanableEditTextValueGetter implements WidgetValueGetter {

	@Override
	public String getWidgetValue(View view) {
		TiCleanableEditText editText = (TiCleanableEditText)view;
		CharSequence charValue = editText.getText();
		return charValue == null ? null : charValue.toString();
	}

	@Override
	public String supportType() {
		return TiCleanableEditText.class.getName();
	}

}
