/*
 * Moves form data between screens. provid stores a form bean's data in a new Bundle under one
 * fixed key, and getFormData reads that key back from an intent's extras and casts it to the
 * requested class.
 */
package me.andpay.timobileframework.provider;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import me.andpay.timobileframework.mvc.form.FormBean;

public class BundleProvider {
	
	public static final String INTENT_DATA_KEY = "intent_data_key";
	
	public static Bundle provid (FormBean bean) {
		
		Bundle params = new Bundle();
		// The bean's data must be Serializable, or this cast throws ClassCastException.
		params.putSerializable(INTENT_DATA_KEY, (Serializable) bean.getData());
		
		return params;
	}
	
	
	public static <T> T getFormData(Class<? extends T> clazz, Intent intent) {
		
		// Intent.getExtras returns null when the intent has no extras, so the intent is expected
		// to carry the bundle built by provid.
		Serializable dataSeri = intent.getExtras().getSerializable(INTENT_DATA_KEY);
		// Class.cast passes null through and throws ClassCastException for a value of another
		// type.
		return clazz.cast(dataSeri);
	} 

}
