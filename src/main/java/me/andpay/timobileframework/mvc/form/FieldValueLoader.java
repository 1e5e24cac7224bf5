package me.andpay.timobileframework.mvc.form;

/**
 * Reads the value of the widget with the given id from a container.
 */
public interface FieldValueLoader {

	public Object loadFieldValue(ValueContainer container, int paramId);

}
