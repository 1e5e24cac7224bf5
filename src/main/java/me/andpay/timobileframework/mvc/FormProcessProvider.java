/*
 * Guice provider: each call to get builds a new DefaultFormProcesser and registers an
 * AndroidFieldValueLoader under the "Android_form_pattern" key before returning it.
 */
package me.andpay.timobileframework.mvc;

import com.google.inject.Provider;

import me.andpay.timobileframework.mvc.form.DefaultFormProcesser;
import me.andpay.timobileframework.mvc.form.FormProcesser;
import me.andpay.timobileframework.mvc.form.android.AndroidFieldValueLoader;

public class FormProcessProvider implements Provider<FormProcesser>{

	@Override
	public FormProcesser get() {
		FormProcesser formProcesser = new DefaultFormProcesser();
		// This key must match the pattern name that FragmentEventDelegateProcess passes to
		// loadFormBeanAndValidate.
		formProcesser.resigteFieldValueLoader("Android_form_pattern", 
				new AndroidFieldValueLoader());
		return formProcesser;
	}

}
