package me.andpay.timobileframework.mvc;

import android.app.Activity;

/**
 * An event controller gets the delegated listener calls of a page. The methods it answers take the
 * host and the form bean before the listener's own arguments.
 */
public interface EventController {

	/**
	 * Runs before each delegated call; false drops the event.
	 */
	public Boolean preProcess(Activity activity);

}
