/*
 * Base class for EventValidator implementations. Both helpers cast the activity's application to
 * TiApplication and ask its context provider for a typed context, and the two validation hooks are
 * left to subclasses.
 */
package me.andpay.timobileframework.mvc.validate;

import android.app.Activity;

import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

public abstract class AbstractEventValidator implements EventValidator {

	// context type 3: application config
	protected TiContext getApplicationConfig(Activity activity) {
		return ((TiApplication) activity.getApplication())
				.getContextProvider().provider(3);
	}

	// context type 1: application context
	protected TiContext getApplicationContext(Activity activity) {
		return ((TiApplication) activity.getApplication())
				.getContextProvider().provider(1);

	}

}
