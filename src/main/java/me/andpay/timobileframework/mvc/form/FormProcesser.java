package me.andpay.timobileframework.mvc.form;

import com.google.inject.ProvidedBy;

import me.andpay.timobileframework.mvc.FormProcessProvider;

/**
 * Builds the form bean of a container with the value loader registered for a pattern.
 */
@ProvidedBy(FormProcessProvider.class)
public interface FormProcesser {

	public void resigteFieldValueLoader(String pattern, FieldValueLoader loader);

	public FormBean loadFormBeanAndValidate(ValueContainer container, String pattern);

}
