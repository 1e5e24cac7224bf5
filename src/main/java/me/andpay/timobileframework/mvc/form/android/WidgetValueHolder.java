package me.andpay.timobileframework.mvc.form.android;

/**
 * A widget that gives its form value itself.
 */
public interface WidgetValueHolder {

	public Object getWidgetValue();

}
