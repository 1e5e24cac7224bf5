/*
 * A radio group whose widget value is the value of its checked child, or null when no button is
 * checked.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import me.andpay.timobileframework.mvc.form.android.WidgetValueHolder;

public class TiRadioGroup extends RadioGroup implements WidgetValueHolder {

  private int NOT_CHECK_RADIO = -1;

  public TiRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public Object getWidgetValue() {
    int radioBtnId = this.getCheckedRadioButtonId();

    if (radioBtnId == NOT_CHECK_RADIO) {
      return null;
    }

    // The checked child must be a TiRadioButton, otherwise this cast throws ClassCastException.
    TiRadioButton tiRadioBtn = (TiRadioButton) this.findViewById(radioBtnId);

    return tiRadioBtn.getWidgetValue();
  }

}
