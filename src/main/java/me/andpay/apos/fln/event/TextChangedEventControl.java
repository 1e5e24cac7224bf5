/*
 * Provides the three TextWatcher-style hooks for an input field, each left empty, so typing
 * triggers no action.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 输入框输入文字时的事件控制器
 */
public class TextChangedEventControl extends AbstractEventController{
  /**
   * The activity and form bean come first, followed by the usual TextWatcher arguments.
   */
  public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
  }

  public void afterTextChanged(Activity activity, FormBean formBean, Editable editable) {
  }
}
