package me.andpay.timobileframework.mvc.form.android;

import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Value getters by widget class name. A widget without its own getter uses the getter of its
 * nearest registered superclass; text views give their text.
 */
public class WidgetValueGetterContainer {

	private static Map<String, WidgetValueGetter> getters = new ConcurrentHashMap<String, WidgetValueGetter>();

	static {
		registeGetter(new WidgetValueGetter() {

			public Object getWidgetValue(View view) {
				CharSequence text = ((TextView) view).getText();
				return text == null ? null : text.toString();
			}

			public String supportType() {
				return TextView.class.getName();
			}
		});
	}

	public static void registeGetter(WidgetValueGetter getter) {
		getters.put(getter.supportType(), getter);
	}

	public static WidgetValueGetter getGetter(Class<?> widgetClass) {
		for (Class<?> clazz = widgetClass; clazz != null; clazz = clazz.getSuperclass()) {
			WidgetValueGetter getter = getters.get(clazz.getName());
			if (getter != null) {
				return getter;
			}
		}
		return null;
	}

}
