/*
 * Gives the form framework the text of an amount field, registered under the amount view's class
 * name. A null text yields null rather than an empty string.
 */
package me.andpay.apos.cmview.getter;

import android.view.View;
import android.widget.EditText;

import me.andpay.apos.cmview.AmtEditTextView;
import me.andpay.timobileframework.mvc.form.android.WidgetValueGetter;

public class AmtEditTextViewGetter implements WidgetValueGetter {

	@Override
	public String getWidgetValue(View view) {
		EditText editText = (EditText)view;
		CharSequence charValue = editText.getText();
		return charValue == null ? null : charValue.toString();
	}

	@Override
	public String supportType() {
		
		return AmtEditTextView.class.getName();
	}

}
