/*
 * Contract for building a submit EventRequest from an Activity.
 */
package me.andpay.timobileframework.mvc;

import android.app.Activity;

public interface EventGenerate {

	public EventRequest generateSubmitRequest(Activity view);
	
}
