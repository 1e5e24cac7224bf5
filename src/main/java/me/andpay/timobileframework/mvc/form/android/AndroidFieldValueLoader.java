package me.andpay.timobileframework.mvc.form.android;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.timobileframework.mvc.form.FieldValueLoader;
import me.andpay.timobileframework.mvc.form.ValueContainer;

/**
 * Finds the widget in an activity or a fragment's view. A WidgetValueHolder gives its own value,
 * other widgets go through their registered getter. A missing widget gives null.
 */
public class AndroidFieldValueLoader implements FieldValueLoader {

	public Object loadFieldValue(ValueContainer container, int paramId) {
		View view = null;
		if (container instanceof Activity) {
			view = ((Activity) container).findViewById(paramId);
		} else if (container instanceof Fragment && ((Fragment) container).getView() != null) {
			view = ((Fragment) container).getView().findViewById(paramId);
		}
		if (view == null) {
			return null;
		}

		if (view instanceof WidgetValueHolder) {
			return ((WidgetValueHolder) view).getWidgetValue();
		}
		WidgetValueGetter getter = WidgetValueGetterContainer.getGetter(view.getClass());
		if (getter == null) {
			throw new RuntimeException("no value getter for widget " + view.getClass().getName());
		}
		return getter.getWidgetValue(view);
	}

}
