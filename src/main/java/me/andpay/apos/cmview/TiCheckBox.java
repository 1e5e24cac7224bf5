/*
 * Check box whose form value is a fixed string read from the custom styleable at inflation, not
 * its checked state.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import me.andpay.apos.R;
import me.andpay.timobileframework.mvc.form.android.WidgetValueHolder;

public class TiCheckBox extends CheckBox implements WidgetValueHolder{
	private String value = null;


	public TiCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 of R.styleable.custom supplies the value, which stays null when that attribute
		// is absent.
		TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.custom);
		value = typeArr.getString(0);
		typeArr.recycle();
	}
	
	@Override
	public Object getWidgetValue() {
		return value;
	}
}
