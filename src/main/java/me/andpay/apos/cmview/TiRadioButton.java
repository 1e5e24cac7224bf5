/*
 * A radio button that carries a string value read from its XML attributes and reports that value
 * as its form widget value.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import me.andpay.apos.R;
import me.andpay.timobileframework.mvc.form.android.WidgetValueHolder;

public class TiRadioButton extends RadioButton implements WidgetValueHolder {

  private String value = null;

  public TiRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    // 得到自定义的属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.custom);
    
    // Index 0 is the first attribute of R.styleable.custom. The value stays null when the XML does
    // not set it.
    value = typedArray.getString(0);
    typedArray.recycle();
  }

  @Override
  public Object getWidgetValue() {
    return value;
  }

}
